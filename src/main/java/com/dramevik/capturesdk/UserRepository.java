/*
 * Storage contract for User records keyed by UUID: list, look up, add returning a Uri, update
 * returning an int, remove, and clear.
 */
package com.dramevik.capturesdk;

import android.net.Uri;

import com.dramevik.smartsdk.experimental.api.biostore.User;

import java.util.List;
import java.util.UUID;

public interface UserRepository {

    List<User> listUsers();

    User getUser(UUID id);

    Uri addUser(User user);

    int updateUser(User user);

    void removeUser(UUID id);

    void clear();
}
