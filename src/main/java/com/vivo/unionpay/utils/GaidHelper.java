/*
 * Looks up the ad-id service, binds to it, and waits on a one-slot queue that the connection
 * callback fills with the binder. Two raw transactions then read the id string and the limited
 * flag, and the service is unbound before returning. Every failure path yields an empty, unlimited
 * result instead of throwing.
 */
package com.vivo.unionpay.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the device's ad-id service over its binder. Blocks for up to 3 s,
 * so call it off the main thread. Without the service the id is empty and not limited.
 */
public class GaidHelper {
    private static final String SERVICE_PKG = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdIdInfo getAdIdInfo(Context context) {
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PKG);
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            return new AdIdInfo("", false);
        }
        // Capacity 1: the first binder is kept and any later offer is dropped.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return new AdIdInfo("", false);
            }
            try {
                // Connection callbacks run on the main thread, so a call made on it never receives
                // the binder and returns empty after the 3 s timeout.
                IBinder binder = binders.poll(3, TimeUnit.SECONDS);
                if (binder == null) {
                    return new AdIdInfo("", false);
                }
                String id = call(binder, 1, false).readString();
                boolean limited = call(binder, 2, true).readInt() != 0;
                return new AdIdInfo(id == null ? "" : id, limited);
            } finally {
                // Runs once the bind succeeded, on the timeout and on a failed transaction alike.
                context.unbindService(connection);
            }
        } catch (Exception e) {
            // A refused bind or a remote exception is logged here, visible only when debug logging
            // is on.
            UnionLogger.debug("GaidHelper", "getAdIdInfo failed: ", e);
            return new AdIdInfo("", false);
        }
    }

    /**
     * Sends the interface token, plus an int 1 when withFlag is set; readException rethrows an
     * error the service reported. Only data is recycled here, and the reply goes back for the
     * caller to read.
     */
    private static Parcel call(IBinder binder, int code, boolean withFlag) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (withFlag) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }
}
