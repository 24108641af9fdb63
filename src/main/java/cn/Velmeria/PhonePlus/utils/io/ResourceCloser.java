/*
 * Collects Closeable resources and closes them together in reverse order of registration. Callers
 * register each resource as it is opened, pass any caught exception to rethrow, and call close in
 * a finally block. close reports the first close failure only when no exception is already being
 * rethrown, so the original failure is not masked.
 */
package cn.Velmeria.PhonePlus.utils.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

public final class ResourceCloser implements Closeable {

    private final Deque<Closeable> closeables = new ArrayDeque<>(4);
    private Throwable thrown;

    /**
     * Creates a new {@code ResourceCloser}.
     */
    public static ResourceCloser create() {
        return new ResourceCloser();
    }

    ResourceCloser() {
    }

    /**
     * 注册一个要在此关闭程序关闭时关闭的{@link Closeable}资源。null值的 {@code Closeable}
     * 会原样返回而不注册。
     */
    public <C extends Closeable> C register(C closeable) {
        if (closeable != null) {
            // addFirst here and removeFirst in close make the deque a stack, so resources
            // registered later close first.
            closeables.addFirst(closeable);
        }

        return closeable;
    }

    static <X extends Throwable> void rethrowIfMatches(Throwable e, Class<X> x) {
        throwIfInstance(e, x);
        rethrowIfUnchecked(e);
    }

    static void rethrowIfUnchecked(Throwable e) {
        throwIfInstance(e, Error.class);
        throwIfInstance(e, RuntimeException.class);
    }

    static <X extends Throwable> void throwIfInstance(Throwable e, Class<X> x) {
        if (x.isInstance(e)) {
            // The cast to RuntimeException only satisfies the compiler. Because of erasure, the
            // original exception is thrown unchanged, checked or not.
            throw ResourceCloser.<RuntimeException>sneakyThrow(x.cast(e));
        }
    }

    /**
     * 抛出给定异常，而无需在方法签名中声明受检异常。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 保存传递的异常并将其抛出，以便调用代码可以{@code throw closer.rethrow(e);}。
     * <p>
     * <b>注意: </b>此方法总会抛出异常，不会正常返回。
     */
    public RuntimeException rethrow(Throwable e) {
        thrown = e;
        // IOException, Error and RuntimeException are rethrown as themselves. Any other exception
        // is wrapped in a RuntimeException.
        rethrowIfMatches(e, IOException.class);
        throw new RuntimeException(e);
    }

    /**
     * 关闭所有已注册的 {@code Closeable} 资源。
     */
    @Override
    public void close() {
        Throwable throwable = thrown;

        // 以注册顺序的相反顺序关闭每个可关闭对象。
        while (!closeables.isEmpty()) {
            Closeable closeable = closeables.removeFirst();
            try {
                closeable.close();
            } catch (Throwable e) {
                if (throwable == null) {
                    throwable = e;
                }
            }
        }

        // A failure passed to rethrow is already propagating, so close failures are dropped here
        // rather than replacing it.
        if (thrown != null) {
            return;
        }

        if (throwable != null) {
            rethrowIfMatches(throwable, IOException.class);
            throw new AssertionError(throwable); // not possible
        }
    }

    /**
     * 关闭所有资源，并捕获打印IO异常。
     */
    public void closeQuietly() {
        try {
            close();
        } catch (Exception e) {
            // close can throw an IOException without declaring it, through throwIfInstance, so
            // this check can match.
            if (!(e instanceof IOException)) {
                throw e;
            }
            e.printStackTrace();
        }
    }
}
