// Stand-in for XXPermissions' request fragment: a headless androidx Fragment that asks for the permissions
// once, hands the answer to the callback and removes itself.
package com.hjq.permissions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x4850;
    private List<String> permissions;
    private OnPermissionCallback callback;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // recreated by the system without a caller: nothing to ask
            remove();
            return;
        }
        // Every name goes into one runtime request here, MANAGE_EXTERNAL_STORAGE included, unlike
        // XXPermissions, which sends special permissions such as that one to their own system
        // settings page.
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissions == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity == null || !XXPermissions.isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        OnPermissionCallback target = callback;
        List<String> asked = permissions;
        permissions = null;
        callback = null;
        remove();
        XXPermissions.deliver(activity, asked, denied, target);
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
