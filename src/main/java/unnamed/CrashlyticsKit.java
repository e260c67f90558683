/*
 * Groups one py, one rg and one rw, all aqn instances, into an unmodifiable collection that c()
 * returns. a() and b() return fixed version and artifact strings, and e() returns getResult(),
 * which is always null.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends aqn implements aqo {
    public final rw anrWatchdog;
    public final py core;
    public final Collection<? extends aqn> kits;
    public final rg ndk;


    @Override
    protected Object e() {
        return getResult();
    }

    public CrashlyticsKit() {
        // The no-argument constructor creates fresh instances; the package-private one lets
        // callers supply their own.
        this(new py(), new rg(), new rw());
    }

    CrashlyticsKit(py core, rg ndk, rw anrWatchdog) {
        this.core = core;
        this.ndk = ndk;
        this.anrWatchdog = anrWatchdog;
        // The fixed-size list is wrapped read-only, so callers of c() cannot add or remove
        // members; the order is core, ndk, then anrWatchdog.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new aqn[]{core, ndk, anrWatchdog}));
    }

    @Override
    public String a() {
        return "2.7.1.19";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    protected Void getResult() {
        return null;
    }

    @Override
    public Collection<? extends aqn> c() {
        return this.kits;
    }
}
