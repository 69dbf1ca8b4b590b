/*
 * Wraps an m0_2 and forwards b() to its f(). The static a() casts its argument to j0_2, takes h(),
 * passes the instanceof result with a message to j1.g_2.b, and returns that object's C().
 */
package t;

import androidx.camera.camera2.internal.m0_2;
import androidx.camera.core.impl.j0_2;

import u.n_2;

public final class h_2 {

    private final m0_2 a;

    public h_2(m0_2 cameraInfoImpl) {
        this.a = cameraInfoImpl;
    }

    public static h_2 a(n_2 cameraInfo) {
        j0_2 cameraInfoImpl = ((j0_2) cameraInfo).h();
        j1.g_2.b(cameraInfoImpl instanceof m0_2,
                "CameraInfo doesn't contain Camera2 implementation.");
        return ((m0_2) cameraInfoImpl).C();
    }

    public String b() {
        return a.f();
    }

}
