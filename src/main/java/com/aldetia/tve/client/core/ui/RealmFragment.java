/*
 * Holds one Realm for the fragment's life: onCreate opens the default instance, getRealm opens it
 * lazily if no instance is held, and onDestroy closes it.
 */
package com.aldetia.tve.client.core.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import io.realm.Realm;

/**
 * A fragment that holds the default Realm from onCreate until onDestroy.
 */
public abstract class RealmFragment extends Fragment {
    private Realm mRealm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        return mRealm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            // Clearing the field makes a later getRealm open a new instance instead of returning a
            // closed one.
            mRealm.close();
            mRealm = null;
        }
    }
}
