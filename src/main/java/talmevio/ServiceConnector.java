/*
 * Holds a ServiceConnection that, once the remote service connects, reads a token from it and
 * hands the token to the stored callback. The bound flag must already be true when
 * onServiceConnected runs; otherwise no token is fetched.
 */
package talmevio;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnector {
    public ResultCallback callback;
    public Context context;
    public boolean bound;
    public RemoteService service;

    public ServiceConnector(Context context, ResultCallback resultCallback){
        this.context = context;
        this.callback = resultCallback;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try{
                // The stub converts the raw binder, and the service field keeps the converted
                // interface.
                service = RemoteService.RemoteServiceStub.asInterface(iBinder);
                // The remote side's isBound must also return true before getToken is called.
                if(bound && service != null && service.isBound()){
                    service.getToken();
                    // The callback is cast to TokenCallback, so a ResultCallback of another type
                    // throws ClassCastException, which is caught below with the other failures.
                    if(callback != null){
                        String token = service.getToken();
                        ((TokenCallback) callback).onResult(token);
                    }
                }
            }catch(Throwable e){
                e.printStackTrace();
            }
        }

        // Disconnection leaves service and bound unchanged.
        @Override
        public final void onServiceDisconnected(ComponentName componentName) {

        }
    };
}
