package d0;

import app.attorney.RefreshHelper;
import com.drarerio.powerofattorney.DocViewActivity;

/** Success listener of the consent information update: starts the ads once consent lets them run. */
public final class c_2 {
    public final Object target;

    public c_2(int kind, Object target) {
        this.target = target;
    }

    public final void a() {
        new RefreshHelper((DocViewActivity) target).refreshIfLicensed();
    }
}
