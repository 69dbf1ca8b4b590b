// Stand-in for the native RTV recording library librtv (the `native` methods of
// morpho.rt.rtv.FileContainer and Container), which can't load on the JVM. Registered as
// Robolectric shadows in src/test/resources/robolectric.properties. A container is the file at
// its path, created when opened; nothing is recorded into it, since frames only reach an
// initialised capture engine.
package standin.natives;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import morpho.rt.rtv.Container;
import morpho.rt.rtv.FileContainer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class RtvLibrary {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, File> OPEN = new ConcurrentHashMap<>();

    private RtvLibrary() {
    }

    @Implements(value = FileContainer.class, isInAndroidSdk = false)
    public static class FileContainerLibrary {
        @Implementation
        protected static long openfile(int type, String path, boolean autocommit, boolean compress) {
            File file = new File(path);
            try {
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                return 0L;
            }
            long handle = HANDLES.incrementAndGet();
            OPEN.put(handle, file);
            return handle;
        }
    }

    @Implements(value = Container.class, isInAndroidSdk = false)
    public static class ContainerLibrary {
        @Implementation
        protected static int close(long handle) {
            return OPEN.remove(handle) != null ? 0 : -1;
        }
    }
}
