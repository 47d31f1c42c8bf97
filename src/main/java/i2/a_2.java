/*
 * Implements x_2 by delegating three methods to static helpers on w_2, passing itself along, and
 * answering d() with the result of b_2.b().
 */
package i2;

import android.net.Uri;

import b3.t_2;

import h2.r_2;
import h2.w_2;
import h2.x_2;

import java.util.Map;

public final class a_2 implements x_2 {
    @Override
    public x_2 a(t_2.a_2 a_) {
        return w_2.c(this, a_);
    }

    @Override
    public x_2 b(boolean z) {
        return w_2.b(this, z);
    }

    @Override
    public r_2[] c(Uri uri, Map map) {
        return w_2.a(this, uri, map);
    }

    @Override
    public final r_2[] d() {
        return b_2.b();
    }
}
