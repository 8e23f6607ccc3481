package talmevio;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The token service ServiceConnector binds to.
 */
public interface RemoteService extends IInterface {
    boolean isBound();

    String getToken();

    final class RemoteServiceStub {
        static final String DESCRIPTOR = "talmevio.RemoteService";

        /**
         * The service object behind a binder of this process; null for any other binder.
         */
        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteService ? (RemoteService) local : null;
        }
    }
}
