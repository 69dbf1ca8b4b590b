/*
 * Static entry points for the biometric store. Each call checks its arguments, builds an action
 * over the database from MorphoBioStoreDB and the context's ContentResolver, and hands it to the
 * shared handler to run. Results never come back as return values: the handler reports them
 * through the caller's DataBaseAsyncCallbacks, wrapped in DataBaseCallbacksAdapter. Actions that
 * yield a value go in a FunctionProvider, and those whose callbacks are typed Void go in a
 * UnitProvider. Since db and resolver are looked up on every call, this object keeps no context or
 * database of its own.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentResolver
import android.content.Context
import com.dramevik.capturesdk.AddTemplateAction
import com.dramevik.capturesdk.AddUserAction
import com.dramevik.capturesdk.checkNotNullParameter
import com.dramevik.capturesdk.ClearDatabaseAction
import com.dramevik.capturesdk.DataBaseCallbacksAdapter
import com.dramevik.capturesdk.FunctionProvider
import com.dramevik.capturesdk.GetTemplateAction
import com.dramevik.capturesdk.GetUserAction
import com.dramevik.capturesdk.Instances
import com.dramevik.capturesdk.ListTemplatesAction
import com.dramevik.capturesdk.ListTemplatesByModalityAction
import com.dramevik.capturesdk.ListUsersAction
import com.dramevik.capturesdk.RemoveTemplateAction
import com.dramevik.capturesdk.RemoveTemplateByUserIdAction
import com.dramevik.capturesdk.RemoveUserAction
import com.dramevik.capturesdk.UnitProvider
import com.dramevik.capturesdk.UpdateTemplateAction
import com.dramevik.capturesdk.UpdateUserAction
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.async.DataBaseAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

object BioStoreDB {

    /**
     * Shared handler taken from Instances when this object is first used; every method launches
     * its work here.
     */
    private val delegate = Instances.handler

    @JvmStatic
    fun listTemplates(
        context: Context,
        userId: UUID?,
        callbacks: DataBaseAsyncCallbacks<List<IMorphoTemplate>>?
    ) {
        // The `!!` below throws NullPointerException if a value is still null after these checks,
        // before anything is launched.
        checkNotNullParameter(callbacks, "callbacks")
        checkNotNullParameter(userId, "userId")
        val db = db(context)
        val resolver = resolver(context)
        val body = ListTemplatesAction(db, resolver, userId!!)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks!!))
    }

    /**
     * Same as the overload above but limited to one modality; userId, modality and callbacks are
     * all required.
     */
    @JvmStatic
    fun listTemplates(
        context: Context,
        userId: UUID?,
        biometricModality: BiometricModality?,
        callbacks: DataBaseAsyncCallbacks<List<IMorphoTemplate>>?
    ) {
        checkNotNullParameter(callbacks, "callbacks")
        checkNotNullParameter(userId, "userId")
        checkNotNullParameter(biometricModality, "biometricModality")
        val db = db(context)
        val resolver = resolver(context)
        val body = ListTemplatesByModalityAction(db, resolver, userId!!, biometricModality!!)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks!!))
    }

    /**
     * Adds a template; the UUID delivered to the callbacks comes from AddTemplateAction.
     */
    @JvmStatic
    fun addTemplate(
        context: Context,
        template: IMorphoTemplate?,
        callbacks: DataBaseAsyncCallbacks<UUID>?
    ) {
        checkNotNullParameter(callbacks, "callbacks")
        checkNotNullParameter(template, "template")
        val db = db(context)
        val resolver = resolver(context)
        val body = AddTemplateAction(db, resolver, template!!)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks!!))
    }

    @JvmStatic
    fun addUser(context: Context, user: IUser?, callbacks: DataBaseAsyncCallbacks<UUID>?) {
        // These checks throw IllegalArgumentException on the caller's thread, before any work is
        // launched, so no callback runs for a null argument.
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        if (user == null) {
            throw IllegalArgumentException("userUUID may not be null")
        }
        val db = db(context)
        val resolver = resolver(context)
        val body = AddUserAction(db, resolver, user)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks))
    }

    /**
     * Clears the whole store; completion arrives as Void through the callbacks because
     * ClearDatabaseAction runs in a UnitProvider.
     */
    @JvmStatic
    fun clear(context: Context, callbacks: DataBaseAsyncCallbacks<Void>?) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        val db = db(context)
        val resolver = resolver(context)
        val body = ClearDatabaseAction(db, resolver)
        delegate.launch(UnitProvider(body), DataBaseCallbacksAdapter(callbacks))
    }

    /**
     * Looked up through getInstance on every call rather than kept in a field, so each action gets
     * whatever instance that method returns for this context.
     */
    private fun db(context: Context): IMorphoBioStoreDB = MorphoBioStoreDB.getInstance(context)

    @JvmStatic
    fun getTemplate(
        context: Context,
        templateId: UUID?,
        callbacks: DataBaseAsyncCallbacks<IMorphoTemplate>?,
    ) {
        checkNotNullParameter(callbacks, "callbacks")
        checkNotNullParameter(templateId, "templateId")
        val db = db(context)
        val resolver = resolver(context)
        val body = GetTemplateAction(db, resolver, templateId!!)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks!!))
    }

    /**
     * Looks up one user; a null userId fails with IllegalArgumentException before any database
     * access.
     */
    @JvmStatic
    fun getUser(context: Context, userId: UUID?, callbacks: DataBaseAsyncCallbacks<IUser>?) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        if (userId == null) {
            throw IllegalArgumentException("uuid may not be null")
        }
        val db = db(context)
        val resolver = resolver(context)
        val body = GetUserAction(db, resolver, userId)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks))
    }

    /**
     * Needs only callbacks, which receive the full user list.
     */
    @JvmStatic
    fun listUsers(context: Context, callbacks: DataBaseAsyncCallbacks<List<IUser>>?) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        val db = db(context)
        val resolver = resolver(context)
        val body = ListUsersAction(db, resolver)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks))
    }

    /**
     * Removal by template id reports only completion (Void), unlike removeTemplateByUserId, whose
     * callbacks receive an Int.
     */
    @JvmStatic
    fun removeTemplate(context: Context, templateId: UUID?, callbacks: DataBaseAsyncCallbacks<Void>?) {
        checkNotNullParameter(callbacks, "callbacks")
        checkNotNullParameter(templateId, "templateId")
        val db = db(context)
        val resolver = resolver(context)
        val body = RemoveTemplateAction(db, resolver, templateId!!)
        delegate.launch(UnitProvider(body), DataBaseCallbacksAdapter(callbacks!!))
    }

    /**
     * Removes the templates tied to a user; the callbacks are typed Int, and the action runs in a
     * FunctionProvider so its result reaches them.
     */
    @JvmStatic
    fun removeTemplateByUserId(
        context: Context,
        userId: UUID?,
        callbacks: DataBaseAsyncCallbacks<Int>?
    ) {
        checkNotNullParameter(callbacks, "callbacks")
        checkNotNullParameter(userId, "userId")
        val db = db(context)
        val resolver = resolver(context)
        val body = RemoveTemplateByUserIdAction(db, resolver, userId!!)
        delegate.launch(FunctionProvider(body), DataBaseCallbacksAdapter(callbacks!!))
    }

    /**
     * Removes a user by id; the explicit checks throw IllegalArgumentException before launch, and
     * success arrives as Void.
     */
    @JvmStatic
    fun removeUser(context: Context, userId: UUID?, callbacks: DataBaseAsyncCallbacks<Void>?) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        if (userId == null) {
            throw IllegalArgumentException("uuid may not be null")
        }
        val db = db(context)
        val resolver = resolver(context)
        val body = RemoveUserAction(db, resolver, userId)
        delegate.launch(UnitProvider(body), DataBaseCallbacksAdapter(callbacks))
    }

    /**
     * Taken from the caller's context each time, so each action uses that context's resolver.
     */
    private fun resolver(context: Context): ContentResolver {
        return context.contentResolver
    }

    /**
     * Template updates report only completion; the template must be non-null and is passed whole
     * to UpdateTemplateAction.
     */
    @JvmStatic
    fun updateTemplate(
        context: Context,
        template: IMorphoTemplate?,
        callbacks: DataBaseAsyncCallbacks<Void>?
    ) {
        checkNotNullParameter(callbacks, "callbacks")
        checkNotNullParameter(template, "template")
        val db = db(context)
        val resolver = resolver(context)
        val body = UpdateTemplateAction(db, resolver, template!!)
        delegate.launch(UnitProvider(body), DataBaseCallbacksAdapter(callbacks!!))
    }

    /**
     * Checks its arguments like addUser, but runs in a UnitProvider, so the callbacks get Void
     * rather than an id.
     */
    @JvmStatic
    fun updateUser(context: Context, user: IUser?, callbacks: DataBaseAsyncCallbacks<Void>?) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        if (user == null) {
            throw IllegalArgumentException("userUUID may not be null")
        }
        val db = db(context)
        val resolver = resolver(context)
        val body = UpdateUserAction(db, resolver, user)
        delegate.launch(UnitProvider(body), DataBaseCallbacksAdapter(callbacks))
    }
}
