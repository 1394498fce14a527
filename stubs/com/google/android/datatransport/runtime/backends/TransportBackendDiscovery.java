// Stand-in for com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
// (datatransport runtime library): a service that is never bound; its manifest meta-data lists the
// backends ("backend:<factory class>" = "<names>").
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
