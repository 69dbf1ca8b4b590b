/*
 * Holds a v0_2 config of camera2 capture request options, built through the nested builder a_2.
 * The builder writes into a c2_2 made by c2_2.d0(): e() copies each option config.c reports for
 * the capture request prefix, g() adds one option from a CaptureRequest.Key, and d() wraps the
 * store through h2_2.b0 in a new j_2.
 */
package t;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.b2_2;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.h2_2;
import androidx.camera.core.impl.n2_2;
import androidx.camera.core.impl.v0_2;

import u.a0_2;

public class j_2 implements n2_2 {

    private final v0_2 J;

    public j_2(v0_2 config) {
        this.J = config;
    }

    @Override
    public v0_2 n() {
        return J;
    }

    public static final class a_2 implements a0_2<j_2> {

        private final c2_2 a;

        public a_2() {
            a = c2_2.d0();
        }

        /**
         * Creates a builder holding every capture request option of the given config.
         */
        public static a_2 e(v0_2 config) {
            final a_2 builder = new a_2();

            config.c("camera2.captureRequest.option.",
                            id -> f(builder, config, id));
            return builder;
        }

        private static boolean f(a_2 builder, v0_2 config,
                v0_2.a_2 id) {
            builder.b().s(id,
                    config.g(id),
                    config.a(id));
            return true;
        }

        @Override
        public b2_2 b() {
            return a;
        }

        public j_2 d() {
            return new j_2(h2_2.b0(a));
        }

        /**
         * Sets a {@link CaptureRequest} option with a value.
         */
        public <ValueT> a_2 g
                (CaptureRequest.Key<ValueT> key, ValueT value) {
            // The key is turned into an option id by o.a_2.Z before being stored, and returning
            // this allows chained calls.
            v0_2.a_2 opt = o.a_2.Z(key);
            a.x(opt, value);
            return this;
        }


    }
}
