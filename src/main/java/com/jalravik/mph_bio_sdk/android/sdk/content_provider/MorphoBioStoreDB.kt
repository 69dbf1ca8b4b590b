/*
 * Implements IMorphoBioStoreDB as a process-wide singleton that forwards each call to a template
 * repository and a user repository backed by a content provider. getInstance must be called first:
 * it finds the provider authority (from AuthorityCache or from the app's declared providers),
 * builds both repositories over that authority's content URIs, stores them in StoreDependencies
 * under a lock, and then wraps them. The ContentResolver arguments of the interface methods are
 * not used; the repositories keep the resolver from the context given to getInstance. Nullable
 * parameters are unwrapped with !!, so null input raises NullPointerException, and helper User
 * objects are converted to and from the store's User type.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import com.dramevik.capturesdk.AuthorityCache
import com.dramevik.capturesdk.resolveAuthority
import com.dramevik.capturesdk.RepositoryProvider
import com.dramevik.capturesdk.StoreDependencies
import com.dramevik.capturesdk.TemplatesUri
import com.dramevik.capturesdk.UsersUri
import com.dramevik.smartsdk.experimental.api.biostore.User
import com.dramevik.smartsdk.experimental.api.biostore.toBiometricData
import com.dramevik.smartsdk.experimental.api.biostore.toTemplate
import com.dramevik.smartsdk.experimental.api.biostore.toTemplateCollection
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.User as HelperUser
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

class MorphoBioStoreDB(dependencies: RepositoryProvider) :
    IMorphoBioStoreDB {

    companion object {
        /**
         * Cached facade, set once by getInstance and returned on every later call.
         */
        private var instance: IMorphoBioStoreDB? = null

        @JvmStatic
        fun getInstance(context: Context): IMorphoBioStoreDB {
            // Once this is set, later calls skip dependency construction and never consult the
            // context.
            if (instance == null) {
                // StoreDependencies.instance may already be set, so it is built at most once under
                // a lock on its class, and every facade reuses the same repositories and
                // authority.
                val dependencies = synchronized(StoreDependencies::class.java) {
                    if (StoreDependencies.instance == null) {
                        // The provider authority is looked up once from the application's declared providers
                        var authority = AuthorityCache.authority
                        // The authority is read from the application's package info only when
                        // AuthorityCache holds none, and is then cached for later builds.
                        if (authority == null) {
                            authority = try {
                                val applicationContext = context.applicationContext
                                resolveAuthority(
                                    applicationContext.packageManager.getPackageInfo(
                                        applicationContext.packageName,
                                        PackageManager.GET_PROVIDERS
                                    ).providers
                                )
                            } catch (e: PackageManager.NameNotFoundException) {
                                // A missing package becomes an unchecked error, so getInstance
                                // never returns without dependencies.
                                throw RuntimeException("authority for BioStoreProvider not found")
                            }
                            AuthorityCache.authority = authority
                        }
                        val contentResolver = context.contentResolver
                        val templatesUri = TemplatesUri(authority)
                        val usersUri = UsersUri(authority)
                        // Both repositories share the context's ContentResolver, and each points
                        // at the store content URI of its own contract.
                        val biometricsDataRepository =
                            BiometricsDataRepository(templatesUri.store.contentUri, contentResolver)
                        val usersRepository = UsersRepository(usersUri.store.contentUri, contentResolver)
                        StoreDependencies.instance = StoreDependencies(
                            biometricsDataRepository,
                            usersRepository,
                            templatesUri,
                            usersUri,
                            authority
                        )
                    }
                    // If the shared instance is null at this point, the call fails rather than
                    // building a facade without repositories.
                    StoreDependencies.instance
                        ?: throw RuntimeException("Static dependencies were erased externally")
                }
                instance = MorphoBioStoreDB(dependencies)
            }
            return instance!!
        }
    }

    private val biometricsDataRepository = dependencies.biometricsDataRepository
    private val usersRepository = dependencies.usersRepository

    /**
     * The template is converted to the store's biometric data form, and the row Uri from the
     * repository is passed back.
     */
    override fun addTemplate(resolver: ContentResolver?, template: IMorphoTemplate?): Uri =
        biometricsDataRepository.addBiometricsData(template.toBiometricData())

    /**
     * Only uuid and name are copied into the store User; adding an existing uuid throws
     * IllegalArgumentException from UsersRepository.
     */
    override fun addUser(resolver: ContentResolver?, user: IUser?): Uri? =
        usersRepository.addUser(User(user!!.uuid, user.name))

    override fun clear(resolver: ContentResolver?): Boolean {
        biometricsDataRepository.clear()
        usersRepository.clear()
        // Returns true whenever both clears finish; failures surface as exceptions, never as
        // false.
        return true
    }

    override fun getTemplate(resolver: ContentResolver?, uuid: UUID?): IMorphoTemplate =
        biometricsDataRepository.getBiometricData(uuid!!).toTemplate()

    override fun getTemplate(
        resolver: ContentResolver?,
        uuid: UUID?,
        modality: BiometricModality?,
        location: BiometricLocation?
    ): IMorphoTemplate =
        biometricsDataRepository.getTemplate(uuid!!, modality!!, location!!)

    /**
     * An unknown uuid throws NoSuchElementException from the repository; the found id and name are
     * copied into a new helper User.
     */
    override fun getUser(resolver: ContentResolver?, uuid: UUID?): IUser {
        val user = usersRepository.getUser(uuid!!)
        return HelperUser().apply {
            setUuid(user.id)
            setName(user.name)
        }
    }

    override fun listTemplates(resolver: ContentResolver?, uuid: UUID?): List<IMorphoTemplate> =
        biometricsDataRepository.listBiometricsData(uuid!!).toTemplateCollection()

    override fun listTemplates(
        resolver: ContentResolver?,
        uuid: UUID?,
        modality: BiometricModality?
    ): List<IMorphoTemplate> =
        biometricsDataRepository.listBiometricsData(
            uuid!!,
            modality!!
        ).toTemplateCollection()

    override fun listUsers(resolver: ContentResolver?): List<IUser> =
        usersRepository.listUsers().map { user ->
            HelperUser().apply {
                setUuid(user.id)
                setName(user.name)
            }
        }

    override fun removeTemplate(resolver: ContentResolver?, uuid: UUID?) {
        biometricsDataRepository.removeTemplate(uuid!!)
    }

    /**
     * Returns the count the repository reports for templates removed for that user.
     */
    override fun removeTemplateByUserId(resolver: ContentResolver?, uuid: UUID?): Int =
        biometricsDataRepository.removeTemplateByUserId(uuid!!)

    override fun removeUser(resolver: ContentResolver?, uuid: UUID?) {
        // The user's templates are deleted before the user row, so removing a user also removes
        // its templates.
        biometricsDataRepository.removeTemplateByUserId(uuid!!)
        usersRepository.removeUser(uuid)
    }

    override fun updateTemplate(resolver: ContentResolver?, template: IMorphoTemplate?): Int =
        biometricsDataRepository.updateBiometricsData(template.toBiometricData())

    /**
     * Throws NoSuchElementException when no user has that uuid; otherwise returns the updated row
     * count.
     */
    override fun updateUser(resolver: ContentResolver?, user: IUser?): Int =
        usersRepository.updateUser(User(user!!.uuid, user.name))
}
