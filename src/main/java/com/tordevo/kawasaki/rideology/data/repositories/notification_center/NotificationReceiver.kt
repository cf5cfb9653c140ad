/*
 * Turns broadcasts about posted or removed notifications into counter updates, sorted into email,
 * social or messaging, and missed-call groups by the posting package. onReceive reads the action,
 * package and id extras and hands them to addNotification or remNotification. Each of those
 * classifies the package and first counts the matching entries already in NotificationRepository's
 * list through getNotificationCounters. It then passes that count, the id and the shared
 * GeneralSettingsExecutor instance to a use case. Email and social apps are matched by exact
 * package name, while SMS, messaging and phone packages are matched by substring.
 */
package com.tordevo.kawasaki.rideology.data.repositories.notification_center

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.tordevo.kawasaki.rideology.domain.executors.general_settings.GeneralSettingsExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.AddEmailNotificationUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.AddMissedCallNotificationUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.AddSocialNotificationUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.RemEmailNotificationUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.RemMissedCallNotificationUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.RemSocialNotificationUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.ResetMissedCallNotificationUseCase

/**
 * Keeps no state of its own; every count is recomputed from NotificationRepository on each
 * broadcast, before the use case runs.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, "onReceive")
        // A null intent, or one with no extras at all, is ignored without logging anything beyond
        // the entry line.
        if (intent?.extras != null) {
            // A missing action extra defaults to NOTIFICATION_ACTION_OTHER (2), which reaches the
            // else branch below and only logs.
            val notificationAction = intent.getIntExtra(NOTIFICATION_ACTION, NOTIFICATION_ACTION_OTHER)
            val notificationPackage = intent.getStringExtra(NOTIFICATION_PACKAGE)
            // The id is read as a Long and narrowed with toInt(), which keeps only the low 32
            // bits: 4294967297L becomes 1. A missing id gives 0.
            val notificationId = intent.getLongExtra(NOTIFICATION_ID, NOTIFICATION_ID_ZERO.toLong()).toInt()

            when (notificationAction) {
                NOTIFICATION_ACTION_POSTED -> {
                    // A posted notification that carries no package extra is dropped.
                    if (notificationPackage != null) {
                        addNotification(notificationPackage, notificationId)
                    }
                }

                NOTIFICATION_ACTION_REMOVED -> {
                    Log.i(TAG, "NOTIFICATION_ACTION_REMOVED")
                    if (notificationPackage != null) {
                        remNotification(notificationPackage, notificationId)
                    }
                }

                else -> Log.i(TAG, "Other notification action")
            }
        }
    }

    private fun addNotification(packageName: String, packageId: Int) {
        Log.i(TAG, "addNotification package name : $packageName")
        when (packageName) {
            // Exact, whole-string match on the full email package names.
            G_MAIL, YAHOO, OUTLOOK, YAHOO_MAIL, HOTMAIL -> {
                Log.i(TAG, "AddEmailNotificationUseCase")
                val emailCount = getNotificationCounters(EMAIL_NOT)
                AddEmailNotificationUseCase(
                    emailCount,
                    packageId,
                    GeneralSettingsExecutor.instance
                ).execute()
            }

            // Exact match only. SMS and messaging apps are not matched here but by substring in
            // the else branch, so vendor-prefixed names still land there.
            WHATS_APP, LINE, INSTAGRAM, LINEOA, LINE_CORP, FACEBOOK,
            FACEBOOK_MSG, GOOGLE_HANGOUTS, SONY_MESSAGING -> {
                Log.i(TAG, "AddSocialNotificationUseCase")
                val socialCount = getNotificationCounters(SOCIAL_NOT)
                AddSocialNotificationUseCase(
                    socialCount,
                    packageId,
                    GeneralSettingsExecutor.instance
                ).execute()
            }

            else -> {
                // Any package containing none of the four phone fragments is a messaging
                // candidate. For example, "com.android.mms" contains ".mms" and goes to the social
                // use case, while "com.google.android.dialer" contains "android.dialer" and goes
                // to the missed-call branch.
                if (!packageName.contains(DIALER) && !packageName.contains(CONTACTS)
                    && !packageName.contains(TELECOM)
                    && !packageName.contains(MOTO_CONTACTS)
                ) {
                    // A package that is neither a phone package nor contains ".mms" or
                    // ".messaging", such as "com.example.app", runs no use case.
                    if (packageName.contains(ANDROID_SMS)
                        || packageName
                            .contains(ANDROID_MESSAGING)
                    ) {
                        Log.i(TAG, "AddSocialNotificationUseCase")
                        // The count uses the MESSAGE_NOT group, so only substring-matched SMS and
                        // messaging entries are counted, not the exact-name social apps.
                        val callCount = getNotificationCounters(MESSAGE_NOT)
                        AddSocialNotificationUseCase(
                            callCount,
                            packageId,
                            GeneralSettingsExecutor.instance
                        ).execute()
                    }
                } else {
                    Log.i(TAG, "AddMissedCallNotificationUseCase")
                    val dialerCount = getNotificationCounters(DIALER_NOT)
                    Log.i(TAG, "Dialer Counters (Add): $dialerCount")
                    AddMissedCallNotificationUseCase(
                        dialerCount,
                        packageId,
                        GeneralSettingsExecutor.instance
                    ).execute()
                }
                // Reached for every package in this else branch, whether or not a use case ran
                // above.
                Log.i(TAG, "Notification out of the supported types.")
            }
        }
    }

    private fun remNotification(packageName: String, packageId: Int) {
        Log.i(TAG, "remNotification  packageName= $packageName")
        when (packageName) {
            G_MAIL, YAHOO, OUTLOOK, YAHOO_MAIL, HOTMAIL -> {
                Log.i(TAG, "RemEmailNotificationUseCase")
                val emailCount = getNotificationCounters(EMAIL_NOT)
                RemEmailNotificationUseCase(
                    emailCount,
                    packageId,
                    GeneralSettingsExecutor.instance
                ).execute()
            }

            // Here ANDROID_SMS is also matched exactly, so only a package named exactly ".mms"
            // lands in this branch. A full name like "com.android.mms" falls through to the
            // substring checks below.
            WHATS_APP, LINE, INSTAGRAM, LINEOA, LINE_CORP, FACEBOOK,
            FACEBOOK_MSG, GOOGLE_HANGOUTS, SONY_MESSAGING, ANDROID_SMS -> {
                Log.i(TAG, "RemSocialNotificationUseCase")
                val socialCount = getNotificationCounters(SOCIAL_NOT)
                RemSocialNotificationUseCase(
                    socialCount,
                    packageId,
                    GeneralSettingsExecutor.instance
                ).execute()
            }

            else -> {
                // Same phone-package test as in addNotification, so a given package is classified
                // the same way on add and remove.
                if (!packageName.contains(DIALER) && !packageName.contains(CONTACTS)
                    && !packageName.contains(TELECOM)
                    && !packageName.contains(MOTO_CONTACTS)
                ) {
                    if (packageName.contains(ANDROID_SMS)
                        || packageName
                            .contains(ANDROID_MESSAGING)
                    ) {
                        Log.i(TAG, "RemSocialNotificationUseCase")
                        val socialCount = getNotificationCounters(MESSAGE_NOT)
                        RemSocialNotificationUseCase(
                            socialCount,
                            packageId,
                            GeneralSettingsExecutor.instance
                        ).execute()
                    }
                } else {
                    Log.i(TAG, "ResetMissedCall or RemMissedCall")
                    val dialerCount = getNotificationCounters(DIALER_NOT)
                    Log.i(TAG, "Dialer counters(Rem or Res): $dialerCount")
                    // The use case depends on the count read before it runs. If the repository
                    // still holds dialer-like entries (for example 2),
                    // RemMissedCallNotificationUseCase gets 2. At 0,
                    // ResetMissedCallNotificationUseCase runs with 0.
                    if (dialerCount > 0) {
                        RemMissedCallNotificationUseCase(
                            dialerCount,
                            packageId,
                            GeneralSettingsExecutor.instance
                        ).execute()
                    } else {
                        ResetMissedCallNotificationUseCase(
                            dialerCount,
                            packageId,
                            GeneralSettingsExecutor.instance
                        ).execute()
                    }
                }
                Log.i(TAG, "Notification out of the supported types.")
            }
        }
    }

    /**
     * Counts entries in NotificationRepository's current list whose package belongs to the named
     * group. It returns 0 when the list is null or the group key is unknown. The list is re-read
     * on each call.
     */
    private fun getNotificationCounters(notificationType: String): Int {
        Log.i(TAG, "getNotificationCounters")
        var notificationCounter = 0

        val notificationArray = NotificationRepository.getNotificationList()

        if (notificationArray != null) {
            when (notificationType) {
                // Exact name comparison. Names repeated in this condition do not change the count,
                // since each entry is counted once by filter.
                SOCIAL_NOT -> notificationCounter =
                    notificationArray.filter { it.packageName == WHATS_APP ||
                            it.packageName == INSTAGRAM ||
                            it.packageName == FACEBOOK ||
                            it.packageName == GOOGLE_HANGOUTS ||
                            it.packageName == ANDROID_SMS ||
                            it.packageName == FACEBOOK_MSG ||
                            it.packageName == GOOGLE_HANGOUTS ||
                            it.packageName == INSTAGRAM ||
                            it.packageName == LINE ||
                            it.packageName == LINE_CORP ||
                            it.packageName == LINEOA ||
                            it.packageName == SONY_MESSAGING}.size

                // Substring match, so both "com.android.mms" and
                // "com.google.android.apps.messaging" are counted.
                MESSAGE_NOT -> notificationCounter =
                    notificationArray.filter { it.packageName.contains(ANDROID_SMS) ||  it.packageName.contains(ANDROID_MESSAGING)}.size

                EMAIL_NOT -> notificationCounter =
                    notificationArray.filter { it.packageName == G_MAIL ||
                            it.packageName == YAHOO_MAIL ||
                            it.packageName == YAHOO ||
                            it.packageName == HOTMAIL ||
                            it.packageName == OUTLOOK }.size

                // Uses the same four fragments as the phone test in addNotification and
                // remNotification, so every package sent to the missed-call branch is counted
                // here.
                DIALER_NOT -> notificationCounter =
                    notificationArray.filter { it.packageName.contains(DIALER) ||
                            it.packageName.contains(CONTACTS) ||
                            it.packageName.contains(MOTO_CONTACTS) ||
                            it.packageName.contains(TELECOM) }.size

                else -> Log.i(
                    TAG,
                    "getNotificationCounters: Notification out of the supported types."
                )
            }
        }

        return notificationCounter
    }

    companion object {
        const val TAG = "NotificationReceiver"
        /**
         * Internal group keys that only select the filter in getNotificationCounters. Any other
         * string yields a count of 0.
         */
        private const val DIALER_NOT = "DIALER"
        private const val EMAIL_NOT = "EMAIL"
        private const val SOCIAL_NOT = "SOCIAL"
        private const val MESSAGE_NOT = "MSG"

        /**
         * Extra keys and action codes the sending side has to use. Action 0 means posted and 1
         * means removed. The id is expected as a Long extra.
         */
        private const val NOTIFICATION_ACTION = "notification_action"
        private const val NOTIFICATION_PACKAGE = "notification_package"
        private const val NOTIFICATION_ID = "notification_id"
        private const val NOTIFICATION_ACTION_POSTED = 0
        private const val NOTIFICATION_ACTION_REMOVED = 1
        private const val NOTIFICATION_ACTION_OTHER = 2
        private const val NOTIFICATION_ID_ZERO = 0

        /**
         * Full package names, compared with == in the when branches and in the SOCIAL and EMAIL
         * filters.
         */
        const val WHATS_APP = "com.whatsapp"
        const val INSTAGRAM = "com.instagram.android"
        const val FACEBOOK = "com.facebook.katana"
        const val GOOGLE_HANGOUTS = "com.google.android.talk"
        /**
         * A fragment rather than a full package. It is used with contains() in the messaging test
         * and MESSAGE_NOT filter, but with exact equality in the remove branch and SOCIAL filter.
         */
        const val ANDROID_SMS = ".mms"
        const val FACEBOOK_MSG = "com.facebook.orca"
        const val ANDROID_MESSAGING = ".messaging"
        const val SONY_MESSAGING = "com.sonyericsson.conversations"
        const val LINE = "jp.naver.line.android"
        const val LINEOA = "com.linecorp.lineoa"
        const val LINE_CORP = "com.linecorp.linelite"
        const val G_MAIL = "com.google.android.gm"
        const val YAHOO = "com.yahoo.mobile.client.android.mail"
        const val HOTMAIL = "com.mail.hotmail.outlook.email"
        const val OUTLOOK = "com.microsoft.office.outlook"
        /**
         * Phone-related fragments matched with contains(), so prefixes such as "com.android." or
         * "com.google." before them still match.
         */
        const val DIALER = "android.dialer"
        const val CONTACTS = "android.contacts"
        const val TELECOM = "android.server.telecom"
        const val MOTO_CONTACTS = "motorola.contacts"
        const val YAHOO_MAIL = "com.google.android.yahoo"
    }
}
