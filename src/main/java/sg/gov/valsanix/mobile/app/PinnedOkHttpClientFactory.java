package sg.gov.valsanix.mobile.app;

import com.facebook.react.modules.network.o_2;

import of.a0_2;
import of.g_2;

public class PinnedOkHttpClientFactory implements com.facebook.react.modules.network.i_2 {
    private static String host = "portal.example";
    private static String certificatePin ="sha256/5OHbThEvyWJ8JuS/xX50iAhx0aogU5uXanOg1dLICRw=";

    @Override
    public a0_2 a() {
        g_2 certificatePinner = new g_2.a_2()
                .a(host, certificatePin)
                .b();

        a0_2.a_2 okhttpClient = new a0_2.a_2();
        okhttpClient.f(certificatePinner);
        okhttpClient.h(new o_2());
        return okhttpClient.c();
    }
}
