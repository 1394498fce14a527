// Stand-in for the consent (UMP) SDK's component (obfuscated name h3.d_2): one per app; h.e() gives the consent information (h3.v0_2).
package h3;

import android.content.Context;

public final class d_2 {
    private static d_2 instance;

    public final Provider h;

    private d_2(Context context) {
        h = new Provider(new v0_2());
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) instance = new d_2(context.getApplicationContext());
        return instance;
    }

    public static final class Provider {
        private final v0_2 consentInformation;

        Provider(v0_2 consentInformation) {
            this.consentInformation = consentInformation;
        }

        public Object e() {
            return consentInformation;
        }
    }
}
