/*
 * Builds plugin loaders from the context, each call constructing a fresh asset loader and
 * FeatureConfigurator. The configuration loader targets the FACE plugin variant. The init block
 * loader wraps a second configuration loader for the INIT_BLOCK variant. A RemoteUseCase gets null
 * instead of an init block loader, and every other use case gets one.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import com.dramevik.capture.face.api.RemoteUseCase
import com.dramevik.capture.face.api.UseCase
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant

internal class PluginLoaderFactory(
    private val context: Context,
    private val useCase: UseCase
) {
    fun createConfigurationLoader() = ConfigurationPluginLoader(
        PluginAssetLoaderImpl(context),
        FeatureConfigurator(),
        PluginVariant.FACE
    )

    fun createInitBlockLoader(): InitBlockLoader? = when (useCase) {
        is RemoteUseCase -> null
        else -> {
            InitBlockLoader(
                ConfigurationPluginLoader(
                    PluginAssetLoaderImpl(context),
                    FeatureConfigurator(),
                    PluginVariant.INIT_BLOCK
                )
            )
        }
    }
}
