// Stand-in for the ad listener (Google Mobile Ads library): every event method does nothing unless
// overridden. a() = ad loaded, c(error) = ad failed to load, b() = ad clicked, e() = ad closed,
// f() = ad opened.
package j2;

public abstract class c_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(callback.ResultCallback error) {
    }

    public void e() {
    }

    public void f() {
    }
}
