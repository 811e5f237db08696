/*
 * Helpers for loading and reading resources. openResource tries a chain of class loaders until one
 * finds the path, and readStream drains a stream into a byte array.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ResourceUtils {

    /**
     * 读取资源文件
     * @param clsLoader 传入的类加载器
     * @param strPath 资源路径
     */
    public static InputStream openResource(ClassLoader clsLoader, String strPath) {
        // 当前路径转换为可识别文件路径
        if (strPath.startsWith("/"))
            strPath = strPath.substring(1);

        // Lookup order: the given loader, then the thread context loader, then this class with the
        // leading slash restored, then the system loader; the result is null if none of them finds
        // the path.
        InputStream in = null;
        if (clsLoader != null) {
            // 使用传递过来的ClassLoader加载
            in = clsLoader.getResourceAsStream(strPath);
            if (in != null)
                return in; // success
        }

        // 如果没有成功重新加载资源，则使用上下文类加载器
        try {
            ClassLoader clsLoadThis = Thread.currentThread().getContextClassLoader();
            if (clsLoadThis != null)
                in = clsLoadThis.getResourceAsStream(strPath);
        } catch (Throwable ex) {
            // Errors while getting the context loader are ignored so the later fallbacks still
            // run.
            ; // ignore
        }

        // 如果加载失败重新加载资源
        if (in == null) {
            in = ResourceUtils.class.getResourceAsStream("/" + strPath);
        }

        // 如果加载失败重新加载资源
        if (in == null) {
            in = ClassLoader.getSystemResourceAsStream(strPath);
        }

        return in;
    }

    public static byte[] readStream(InputStream pStream) throws IOException {
        byte[] bytes = new byte[8192];

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        for(; ;) {
            int read = pStream.read(bytes);
            // A read of 0 ends the loop just like end of stream (-1).
            if(read < 1) {
                break;
            }
            bao.write(bytes, 0, read);
        }
        // Only the in-memory buffer is closed; the caller keeps pStream and must close it.
        bao.close();
        return bao.toByteArray();
    }
}
