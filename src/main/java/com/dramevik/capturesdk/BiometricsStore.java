package com.dramevik.capturesdk;

import android.net.Uri;

import com.dramevik.smartsdk.experimental.api.biostore.BiometricsData;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.List;
import java.util.UUID;

/**
 * Entries are keyed by their own UUID and grouped by a user UUID. getBiometricData and
 * removeTemplate take an entry id, while listBiometricsData and removeTemplateByUserId take a user
 * id. Passing one kind of UUID where the other is expected targets the wrong entries. clear
 * removes every entry for all users.
 */
public interface BiometricsStore {
    /**
     * Adds a {@link BiometricsData} entry to the store
     *
     * @param entry: entry to add
     * @return : the content URI of the added entry
     */
    Uri addBiometricsData(BiometricsData entry);

    /**
     * Updates an existing {@link BiometricsData} entry in the store
     *
     * @param entry: the entry to update
     * @return : the number of affected rows
     */
    int updateBiometricsData(BiometricsData entry);

    /**
     * Gets the {@link BiometricsData} that is associated with the given id
     *
     * @param id the UUID of the wanted entry
     * @return the entry
     */
    BiometricsData getBiometricData(UUID id);

    /**
     * Gets all templates from the store for the given user
     *
     * @param userId the UUID of the user
     * @return a list of the matching entries
     */
    List<BiometricsData> listBiometricsData(UUID userId);

    /**
     * Gets all templates from the store for the given user with the given modality
     *
     * @param userId the UUID of the user
     * @param modality the modality to match
     * @return A list of the matching entries
     */
    List<BiometricsData> listBiometricsData(UUID userId, BiometricModality modality);

    /**
     * Removes the entry associated with the given UUID
     *
     * @param id : the UUID of the entry to remove
     */
    void removeTemplate(UUID id);

    /**
     * Removes all entries associated with the given user UUID
     *
     * @param userId : the UUID of the user whose entries are removed
     * @return The number of template removed
     */
    int removeTemplateByUserId(UUID userId);

    /**
     * Removes all entries from the store
     */
    void clear();
}
