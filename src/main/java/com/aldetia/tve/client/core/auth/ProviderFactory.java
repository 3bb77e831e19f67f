/*
 * Converts the sign-in SDK's Mvpd objects into Provider values that keep only the id, display name
 * and logo URL, either one at a time or as a whole list. Provider is Parcelable. It writes and
 * reads its three strings in one fixed order, so it can be put in a Bundle or Intent and rebuilt
 * on the other side.
 */
package com.aldetia.tve.client.core.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.aldetia.tve.client.core.model.auth.IProvider;

import java.util.ArrayList;

/**
 * Turns the sign-in service's providers (Mvpd) into the app's IProvider.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    /** Null for no provider. */
    public static IProvider createProvider(Mvpd mvpd) {
        return mvpd == null ? null : new Provider(mvpd.getId(), mvpd.getDisplayName(), mvpd.getLogoUrl());
    }

    /**
     * Never returns null, because a null list gives an empty one. Each Mvpd maps to exactly one
     * entry, so a null element in the input becomes a null entry in the output instead of being
     * skipped.
     */
    public static ArrayList<IProvider> createProviderArray(ArrayList<Mvpd> mvpds) {
        ArrayList<IProvider> providers = new ArrayList<>();
        if (mvpds != null) {
            for (Mvpd mvpd : mvpds) {
                providers.add(createProvider(mvpd));
            }
        }
        return providers;
    }

    /** A TV provider: id, display name and logo. */
    public static class Provider implements IProvider {
        private String mId;
        private String mName;
        private String mLogo;

        public Provider(String id, String name, String logo) {
            mId = id;
            mName = name;
            mLogo = logo;
        }

        /**
         * Reads in the order writeToParcel writes: id, name, logo. Changing one order without the
         * other would swap the values.
         */
        protected Provider(Parcel in) {
            mId = in.readString();
            mName = in.readString();
            mLogo = in.readString();
        }

        /**
         * Parcelable needs a static field named exactly CREATOR. The platform looks it up to
         * rebuild a Provider from a Parcel.
         */
        public static final Parcelable.Creator<Provider> CREATOR = new Parcelable.Creator<Provider>() {
            @Override
            public Provider createFromParcel(Parcel in) {
                return new Provider(in);
            }

            @Override
            public Provider[] newArray(int size) {
                return new Provider[size];
            }
        };

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public void setId(String id) {
            mId = id;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public void setName(String name) {
            mName = name;
        }

        @Override
        public String getLogo() {
            return mLogo;
        }

        @Override
        public void setLogo(String logo) {
            mLogo = logo;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mName);
            dest.writeString(mLogo);
        }

        @Override
        public String toString() {
            // Only the id is printed, so two providers with the same id but different names look
            // the same in logs.
            return mId;
        }
    }
}
