package android.os;

/**
 * Stand-in for the old platform's hardware service binder interface (gone from today's SDK):
 * only the flashlight call the launcher makes, and the AIDL-style Stub.asInterface.
 */
public interface IHardwareService extends IInterface {

    void setFlashlightEnabled(boolean on) throws RemoteException;

    abstract class Stub extends Binder implements IHardwareService {
        private static final String DESCRIPTOR = "android.os.IHardwareService";

        /**
         * The local service behind the binder, or null when there is none.
         */
        public static IHardwareService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHardwareService ? (IHardwareService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
