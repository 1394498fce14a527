// Stand-in for com.google.android.datatransport.cct.CctBackendFactory (datatransport CCT library): a
// backend factory class that BackendRegistry instantiates by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
