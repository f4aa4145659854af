/*
 * Describes seven remote calls for AI radio and dialog actions and carries them over Binder. A
 * caller gets an AIApi from asInterface: in the same process that is the stub object itself,
 * otherwise an AIApiProxy that packs the arguments into a Parcel, sends them with a numeric
 * transaction code and unpacks the reply. On the receiving side AIApiStub.onTransact reads the
 * same fields in the same order and calls the abstract methods a subclass implements. Each
 * ResultReceiver travels as an int flag followed, when non-zero, by the receiver itself, so a null
 * receiver arrives as null. A static defaultImpl, set at most once, takes over a proxy call when
 * the remote end reports the code as unhandled.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

public interface AIApi extends IInterface {
    void createAIRadioByText(String str, ResultReceiver resultReceiver) throws RemoteException;

    void getLastActiveAiRadios(ResultReceiver resultReceiver) throws RemoteException;

    String startRecognize(String first, String second, ResultReceiver resultReceiver) throws RemoteException;

    String startTextQuery(String first, String second, String third, ResultReceiver resultReceiver) throws RemoteException;

    void stopDialog(String str) throws RemoteException;

    void subscribeAIRadio(String str, ResultReceiver resultReceiver) throws RemoteException;

    void unsubscribeAIRadio(String str, ResultReceiver resultReceiver) throws RemoteException;

    /**
     * Server-side base: a subclass implements the AIApi methods, and this class turns incoming
     * transactions into calls on them.
     */
    abstract class AIApiStub extends Binder implements AIApi {
        /**
         * Written first in every request and checked by enforceInterface before any argument is
         * read; both ends must use the same string or the call fails with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.ximalaya.ting.android.car.sdk.ai_extension.IAIApi";
        /**
         * Codes shared with the proxy, which passes them as literals, so changing a constant here
         * also means changing the matching literal in AIApiProxy.
         */
        static final int TRANSACTION_createAIRadioByText = 3;
        static final int TRANSACTION_getLastActiveAiRadios = 8;
        static final int TRANSACTION_startRecognize = 2;
        static final int TRANSACTION_startTextQuery = 7;
        static final int TRANSACTION_stopDialog = 6;
        static final int TRANSACTION_subscribeAIRadio = 4;
        static final int TRANSACTION_unsubscribeAIRadio = 5;

        public AIApiStub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns it,
            // which lets asInterface skip the proxy in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AIApi asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A remote binder, or a local one that is not an AIApi, gets a proxy; remote is
            // assigned after construction because the proxy has only a no-argument constructor.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AIApi)) {
                AIApiProxy proxyVar = new AIApiProxy();
                proxyVar.remote = iBinder;
                return proxyVar;
            }
            return (AIApi) queryLocalInterface;
        }

        public static AIApi getDefaultImpl() {
            return AIApiProxy.defaultImpl;
        }

        /**
         * Installs the fallback used when a transaction is not handled. Example: the first call
         * with an impl returns true; any later call throws, even with null; null before any impl
         * returns false and leaves the fallback unset.
         */
        public static boolean setDefaultImpl(AIApi iAIApi) {
            if (AIApiProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iAIApi != null) {
                AIApiProxy.defaultImpl = iAIApi;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Stays null unless a case reads a non-zero presence flag, which is how a null
            // receiver sent by the proxy comes through.
            ResultReceiver resultReceiver = null;
            // Every other code goes to the switch; this one is answered with only the descriptor
            // string.
            if (code != 1598968902) {
                switch (code) {
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        // Arguments are evaluated left to right, so the two strings are read
                        // before the flag and receiver, matching the order the proxy writes them.
                        String startRecognize = startRecognize(data.readString(), data.readString(), data.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(data) : null);
                        // writeNoException must come before the result string because the proxy
                        // calls readException before readString.
                        reply.writeNoException();
                        reply.writeString(startRecognize);
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        String createValue = data.readString();
                        if (data.readInt() != 0) {
                            resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                        }
                        createAIRadioByText(createValue, resultReceiver);
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        String subscribeValue = data.readString();
                        if (data.readInt() != 0) {
                            resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                        }
                        subscribeAIRadio(subscribeValue, resultReceiver);
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        String unsubscribeValue = data.readString();
                        if (data.readInt() != 0) {
                            resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                        }
                        unsubscribeAIRadio(unsubscribeValue, resultReceiver);
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        // No receiver flag is read here; the request carries only the string.
                        stopDialog(data.readString());
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        // Three strings, then the flag and optional receiver, mirroring the
                        // proxy's write order.
                        String startTextQuery = startTextQuery(data.readString(), data.readString(), data.readString(), data.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeString(startTextQuery);
                        return true;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        if (data.readInt() != 0) {
                            resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                        }
                        getLastActiveAiRadios(resultReceiver);
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall back to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static final class AIApiProxy implements AIApi {
            /**
             * Shared by all proxies and set through AIApiStub.setDefaultImpl; null means there is
             * no fallback.
             */
            public static AIApi defaultImpl;
            /**
             * The binder that calls are sent to; it must be set before any method is used, as
             * asInterface does.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void createAIRadioByText(String str, ResultReceiver resultReceiver)
                    throws RemoteException {
                // Both parcels come from the pool and are returned in finally, reply before data,
                // whether the call succeeds or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    // Presence flag: 1 then the receiver, or 0 alone; onTransact reads the flag to
                    // decide whether a receiver follows.
                    if (resultReceiver != null) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call that waits for the reply. A false result
                    // means the other side did not handle the code; only then, and only with a
                    // defaultImpl set, the call runs on that object instead. Otherwise
                    // readException rethrows any exception the service wrote, or returns when none
                    // was written.
                    if (this.remote.transact(3, data, reply, 0) || AIApiStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        AIApiStub.getDefaultImpl().createAIRadioByText(str, resultReceiver);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void getLastActiveAiRadios(ResultReceiver resultReceiver)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (resultReceiver != null) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same fallback rule as createAIRadioByText, with code 8 and only the receiver
                    // as payload.
                    if (this.remote.transact(8, data, reply, 0) || AIApiStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        AIApiStub.getDefaultImpl().getLastActiveAiRadios(resultReceiver);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String startRecognize(String first, String second,
                    ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(first);
                    data.writeString(second);
                    if (resultReceiver != null) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The fallback test is inverted here: the defaultImpl's string is returned
                    // directly, and otherwise the reply's exception header is checked before its
                    // string is read.
                    if (!this.remote.transact(2, data, reply, 0) && AIApiStub.getDefaultImpl() != null) {
                        return AIApiStub.getDefaultImpl().startRecognize(first, second, resultReceiver);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String startTextQuery(String first, String second, String third,
                    ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(first);
                    data.writeString(second);
                    // Three strings then the receiver, the order onTransact case 7 reads them in.
                    data.writeString(third);
                    if (resultReceiver != null) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(7, data, reply, 0) && AIApiStub.getDefaultImpl() != null) {
                        return AIApiStub.getDefaultImpl().startTextQuery(first, second, third, resultReceiver);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void stopDialog(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    // stopDialog sends no receiver flag, so the request is the token plus one
                    // string.
                    if (this.remote.transact(6, data, reply, 0) || AIApiStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        AIApiStub.getDefaultImpl().stopDialog(str);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void subscribeAIRadio(String str, ResultReceiver resultReceiver)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    if (resultReceiver != null) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Codes 4 and 5 share this layout: token, one string, presence flag and
                    // optional receiver.
                    if (this.remote.transact(4, data, reply, 0) || AIApiStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        AIApiStub.getDefaultImpl().subscribeAIRadio(str, resultReceiver);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unsubscribeAIRadio(String str, ResultReceiver resultReceiver)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    if (resultReceiver != null) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(5, data, reply, 0) || AIApiStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        AIApiStub.getDefaultImpl().unsubscribeAIRadio(str, resultReceiver);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
