/*
 * Interface with two getters, one returning a UsersRepository and one returning a
 * BiometricsDataRepository.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.BiometricsDataRepository;
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.UsersRepository;

public interface RepositoryProvider {
    UsersRepository getUsersRepository();

    BiometricsDataRepository getBiometricsDataRepository();
}
