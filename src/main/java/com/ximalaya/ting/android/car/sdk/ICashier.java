/*
 * Defines a two-call cashier service for Android Binder IPC, where results return only through the
 * passed ResultReceiver since both methods are void. Proxy packs each call into a Parcel and sends
 * it to a remote IBinder, and Stub.onTransact unpacks it and calls the local implementation.
 * asInterface chooses between a same-process object and a Proxy. Both sides must write and read
 * fields in the same order. A static default implementation takes over in the Proxy when transact
 * reports a call was not handled.
 */
package com.ximalaya.ting.android.car.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

public interface ICashier extends IInterface {
    /**
     * The price result, if any, is delivered through resultReceiver, not a return value.
     */
    void calculatePrice(long trackId, boolean showPrice, ResultReceiver resultReceiver) throws RemoteException;

    void placeOrder(double rewardAmount, long trackId, long buyWaySource, boolean isDHBOnly, ResultReceiver resultReceiver) throws RemoteException;

    /**
     * Subclasses implement the two methods; the Binder machinery routes incoming transactions to
     * them through onTransact.
     */
    public static abstract class Stub extends Binder implements ICashier {
        /**
         * Written as the first token of every call and checked by enforceInterface on the
         * receiving side, so both ends must agree on it.
         */
        private static final String DESCRIPTOR = "com.ximalaya.ting.android.car.sdk.ICashier";
        /**
         * Transaction codes pair each Proxy method with its case in onTransact; changing one side
         * alone sends calls to the wrong method.
         */
        static final int TRANSACTION_calculatePrice = 1;
        static final int TRANSACTION_placeOrder = 2;

        public static class Proxy implements ICashier {
            /**
             * Shared by all proxies in the process; read through Stub.getDefaultImpl and set
             * through Stub.setDefaultImpl.
             */
            public static ICashier sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ICashier.Stub.DESCRIPTOR;
            }

            /**
             * Writes token, trackId, showPrice as an int, then a presence marker and the receiver,
             * matching the read order in onTransact.
             */
            public void calculatePrice(long trackId, boolean showPrice, ResultReceiver resultReceiver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICashier.Stub.DESCRIPTOR);
                    _data.writeLong(trackId);

                    // Booleans travel as ints, 1 for true and 0 for false, and onTransact treats
                    // any non-zero value as true.
                    _data.writeInt(showPrice ? 1 : 0);

                    // The leading 1 or 0 tells the receiving side whether a ResultReceiver
                    // follows, so a null receiver round-trips as null.
                    if (resultReceiver != null) {
                        _data.writeInt(1);
                        resultReceiver.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flag 0 makes this a blocking call; a false return means the code was not
                    // handled, and then the default implementation, if set, runs locally instead.
                    if (!mRemote.transact(ICashier.Stub.TRANSACTION_calculatePrice, _data, _reply, 0) && ICashier.Stub.getDefaultImpl() != null) {
                        ICashier.Stub.getDefaultImpl().calculatePrice(trackId, showPrice, resultReceiver);
                    } else {
                        // Rethrows here any exception the remote side wrote into the reply.
                        _reply.readException();
                    }
                } finally {
                    // Both Parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same scheme as calculatePrice with a double, two longs, a boolean int and the
             * optional receiver, in that order.
             */
            public void placeOrder(double rewardAmount, long trackId, long buyWaySource, boolean isDHBOnly, ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ICashier.Stub.DESCRIPTOR);
                    data.writeDouble(rewardAmount);
                    data.writeLong(trackId);
                    data.writeLong(buyWaySource);

                    data.writeInt(isDHBOnly ? 1 : 0);

                    if (resultReceiver != null) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (mRemote.transact(ICashier.Stub.TRANSACTION_placeOrder, data, reply, 0) == false &&
                            ICashier.Stub.getDefaultImpl() != null) {
                        ICashier.Stub.getDefaultImpl().placeOrder(rewardAmount, trackId, buyWaySource, isDHBOnly, resultReceiver);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface can return it to callers
         * in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a local match is returned directly, skipping parceling;
         * anything else is wrapped in a Proxy.
         */
        public static ICashier asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof ICashier) {
                    return (ICashier) iin;
                }
                return new ICashier.Stub.Proxy(obj);
            }
        }

        public static ICashier getDefaultImpl() {
            return ICashier.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Accepts the first non-null implementation and returns true; null returns false; any call
         * once a default is set throws.
         */
        public static boolean setDefaultImpl(ICashier impl) {
            if (ICashier.Stub.Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    ICashier.Stub.Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads fields in exactly the order the matching Proxy method wrote them, then
         * writes no-exception to the reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_calculatePrice:
                    // Throws if the caller's interface token differs from DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    long trackId = data.readLong();

                    boolean showPrice = data.readInt() != 0;

                    ResultReceiver _arg2;
                    if (data.readInt() != 0) {
                        _arg2 = (ResultReceiver) ResultReceiver.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }

                    this.calculatePrice(trackId, showPrice, _arg2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_placeOrder:
                    data.enforceInterface(DESCRIPTOR);
                    double rewardAmount = data.readDouble();

                    // Reuses the trackId local declared in the earlier case, since switch cases
                    // share one scope.
                    trackId = data.readLong();
                    long buyWaySource = data.readLong();

                    boolean isDHBOnly = data.readInt() != 0;

                    ResultReceiver _arg4;
                    if (data.readInt() != 0) {
                        _arg4 = (ResultReceiver) ResultReceiver.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }

                    this.placeOrder(rewardAmount, trackId, buyWaySource, isDHBOnly, _arg4);
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with this interface's name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Unknown codes go to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Default implementation for ICashier.
     */
    class Default implements ICashier {
        /**
         * Both methods do nothing and asBinder gives null, so calls through this default are
         * silently dropped.
         */
        public void calculatePrice(long trackId, boolean showPrice, ResultReceiver resultReceiver) throws RemoteException {
        }

        public void placeOrder(double rewardAmount, long trackId, long buyWaySource, boolean isDHBOnly, ResultReceiver resultReceiver) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

}
