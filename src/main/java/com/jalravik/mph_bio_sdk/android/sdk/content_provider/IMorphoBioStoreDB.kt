/*
 * Declares the operations of a local store of users and their biometric templates, each taking a
 * ContentResolver to reach the data. Lookups and removals key on a UUID, and the overloads of
 * getTemplate and listTemplates narrow a lookup by modality and location.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentResolver
import android.net.Uri
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * The local biometric store: users and their templates.
 */
interface IMorphoBioStoreDB {
    /**
     * Returns a non-null Uri, while addUser may return null, so only addUser's result needs a null
     * check.
     */
    fun addTemplate(resolver: ContentResolver?, template: IMorphoTemplate?): Uri
    fun addUser(resolver: ContentResolver?, user: IUser?): Uri?
    fun clear(resolver: ContentResolver?): Boolean
    /**
     * The non-null return type means a missing uuid cannot come back as null here; an
     * implementation must return a template or throw.
     */
    fun getTemplate(resolver: ContentResolver?, uuid: UUID?): IMorphoTemplate
    fun getTemplate(
        resolver: ContentResolver?,
        uuid: UUID?,
        modality: BiometricModality?,
        location: BiometricLocation?
    ): IMorphoTemplate
    fun getUser(resolver: ContentResolver?, uuid: UUID?): IUser
    fun listTemplates(resolver: ContentResolver?, uuid: UUID?): List<IMorphoTemplate>
    fun listTemplates(resolver: ContentResolver?, uuid: UUID?, modality: BiometricModality?): List<IMorphoTemplate>
    fun listUsers(resolver: ContentResolver?): List<IUser>
    fun removeTemplate(resolver: ContentResolver?, uuid: UUID?)
    /**
     * Returns an Int, unlike removeTemplate and removeUser, which return nothing.
     */
    fun removeTemplateByUserId(resolver: ContentResolver?, uuid: UUID?): Int
    fun removeUser(resolver: ContentResolver?, uuid: UUID?)
    fun updateTemplate(resolver: ContentResolver?, template: IMorphoTemplate?): Int
    fun updateUser(resolver: ContentResolver?, user: IUser?): Int
}
