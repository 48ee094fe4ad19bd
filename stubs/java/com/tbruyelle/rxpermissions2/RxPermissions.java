/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions 0.9.x, Activity
 * constructor), which no registry here serves. It asks Android for the permissions through a
 * headless fragment of the activity and emits the user's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when every permission is granted, asking the user for those that are not. */
    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.defer(() -> {
            List<Observable<Boolean>> answers = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            RxPermissionsFragment fragment = null;
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    answers.add(Observable.just(true));
                    continue;
                }
                if (fragment == null) {
                    fragment = fragment();
                }
                PublishSubject<Boolean> subject = fragment.subjectFor(permission);
                if (subject == null) {
                    missing.add(permission);
                    subject = PublishSubject.create();
                    fragment.setSubjectFor(permission, subject);
                }
                answers.add(subject);
            }
            if (!missing.isEmpty()) {
                fragment.requestPermissions(missing.toArray(new String[0]));
            }
            return Observable.merge(answers)
                    .buffer(permissions.length)
                    .map(granted -> !granted.contains(false));
        });
    }

    /** Emits true when the activity should explain why it asks for each of the given permissions. */
    public Observable<Boolean> shouldShowRequestPermissionRationale(final Activity activity, final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
            return true;
        });
    }
}
