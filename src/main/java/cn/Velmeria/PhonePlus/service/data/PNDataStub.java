package cn.Velmeria.PhonePlus.service.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Binder side of PNDataInterface. A call from another process travels as the method name and its
 * arguments and runs on the service's implementation; in the same process asInterface returns
 * the implementation itself.
 */
public abstract class PNDataStub extends Binder implements PNDataInterface {
    private static final String DESCRIPTOR = "cn.Velmeria.PhonePlus.service.data.PNDataInterface";

    public PNDataStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PNDataInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof PNDataInterface) {
            return (PNDataInterface) local;
        }
        return (PNDataInterface) Proxy.newProxyInstance(PNDataInterface.class.getClassLoader(),
                new Class<?>[]{PNDataInterface.class}, new RemoteCall(binder));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static Method find(String name) {
        for (Method m : PNDataInterface.class.getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Method method = find(data.readString());
        Object[] args = data.readArray(getClass().getClassLoader());
        if (method == null) {
            return false;
        }
        try {
            Object result = method.invoke(this, args);
            reply.writeNoException();
            reply.writeValue(result);
        } catch (InvocationTargetException e) {
            reply.writeException(e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause()));
        } catch (IllegalAccessException e) {
            reply.writeException(new SecurityException(e.getMessage()));
        }
        return true;
    }

    /** Sends an interface call to the service in the other process. */
    private static final class RemoteCall implements InvocationHandler {
        private final IBinder remote;

        RemoteCall(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("asBinder")) {
                return remote;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(method.getName());
                data.writeArray(args == null ? new Object[0] : args);
                remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readValue(PNDataStub.class.getClassLoader());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
