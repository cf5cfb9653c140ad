/*
 * Hosts the settings section in a child fragment container and swaps between a settings list and
 * detail screens for pairing, terms, privacy policy, about and manual. Each child fragment is
 * created once with this container and reused on every visit, and onCreateView wires each one back
 * to this class as its listener. A click in the list picks a detail screen, replaces the container
 * content with a slide-in animation and, for most screens, asks the parent listener to block
 * navigation. The back callbacks return to the list through setSettingsFragment(false). That call
 * unblocks the parent only when BLEManager holds a device.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.domain.model.settings.SettingItem
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection.ConnectionFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.about.AboutFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.about.AboutFragmentListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.manual.ManualFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.manual.ManualFragmentListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.privacy_policy.PrivacyPolicyFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.privacy_policy.PrivacyPolicyFragmentListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.terms_and_conditions.TermsAndConditionsFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.terms_and_conditions.TermsAndConditionsFragmentListener

class SettingsContainerFragment :
    Fragment(),
    SettingsFragment.Listener,
    ConnectionFragment.Listener,
    AboutFragmentListener,
    PrivacyPolicyFragmentListener,
    TermsAndConditionsFragmentListener,
    ManualFragmentListener {

    companion object {
        private val TAG = SettingsContainerFragment::class.java.simpleName
        const val AUTH_USER = "YOUR_AUTH_USER"
        const val AUTH_PASSWORD = "YOUR_AUTH_PASSWORD"
    }

    /**
     * Parent listener; it stays null until setListener is called, and every use is null-safe, so
     * no block or unblock calls are sent before then.
     */
    private var mListener: SettingsContainerFragmentListener? = null

    /**
     * Reused instances keep their state between visits, which is why the privacy-policy flag is
     * reset before each show from the list.
     */
    private val mSettingsFragment = SettingsFragment()
    private val mConnectionFragment = ConnectionFragment()
    private val mPrivacyPolicyFragment = PrivacyPolicyFragment()
    private val mTermsAndConditionsFragment = TermsAndConditionsFragment()
    private val mAboutApplicationFragment = AboutFragment()
    private val mManualFragment = ManualFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.new_settings_container_fragment, container, false)
        // Commits the list transaction, which the fragment manager applies later. firstLaunch true
        // skips the animation and the unblock call.
        setSettingsFragment(true)
        // Runs on every onCreateView, so the child listeners are wired again whenever the view is
        // recreated.
        initListeners()
        return view
    }

    override fun onItemClicked(item: SettingItem) {
        // Maps the clicked item to a screen; any item not listed falls through to the empty branch
        // and nothing changes.
        when (item) {
            SettingItem.VEHICLE_PAIRING -> setConnectionFragment()
            SettingItem.TERMS_CONDITIONS -> setTermsAndConditionsFragment()
            SettingItem.PRIVACY_POLICY -> {
                // The flag is set to false on each visit from the list, because the same instance
                // may have been opened with another value before.
                mPrivacyPolicyFragment.openFromContactPage(false)
                setPrivacyAndPolicyFragment()
            }
            SettingItem.ABOUT -> setAboutFragment()
            SettingItem.MANUAL -> setManualFragment()
            else -> {}
        }
    }

    override fun onBackToSettings() {
        Log.i(TAG, "onBackToSettings")
        setSettingsFragment(false)
    }

    override fun onBackFromAbout() {
        Log.i(TAG, "onBackFromAbout")
        setSettingsFragment(false)
    }

    override fun onShowManual() {
        Log.i(TAG, "onShowManual")
    }

    override fun onShowPrivacyPolicy() {
        Log.i(TAG, "onShowPrivacyPolicy")
    }

    override fun onBackFromPrivacyPolicy() {
        Log.i(TAG, "onBackFromPrivacyPolicy")
        setSettingsFragment(false)
    }

    /**
     * Goes back to the list like the other back paths, but always animates and always sends the
     * unblock call, whether or not a device is held.
     */
    override fun onDeclinePrivacyPolicy() {
        Log.i(TAG, "onDeclinePrivacyPolicy")
        setBackToPrivacyPolicy()
    }

    override fun onAcceptPrivacyPolicy() {
        Log.i(TAG, "onAcceptPrivacyPolicy")
    }

    override fun onBackFromTermsAndConditions() {
        Log.i(TAG, "onBackFromTermsAndConditions")
        setSettingsFragment(false)
    }

    override fun onBackFromManual() {
        Log.i(TAG, "onBackFromManual")
        setSettingsFragment(false)
    }

    fun setListener(listener: SettingsContainerFragmentListener) {
        mListener = listener
    }

    private fun initListeners() {
        mSettingsFragment.setListener(this)
        mConnectionFragment.setListener(this)
        mAboutApplicationFragment.setListener(this)
        mPrivacyPolicyFragment.setListener(this)
        mTermsAndConditionsFragment.setListener(this)
        mManualFragment.setListener(this)
    }

    private fun setSettingsFragment(firstLaunch: Boolean) {
        Log.i(TAG, "setSettingsFragment: firstLaunch= $firstLaunch")
        val transaction = childFragmentManager.beginTransaction()
        // Example: coming back from About with BLEManager.device empty gives a plain replace and
        // no unblock call; with a device set, the list slides in and the parent is told to
        // unblock.
        if (!firstLaunch && BLEManager.device.get() != null) {
            transaction.setCustomAnimations(R.animator.slide_out_left_enter, R.animator.slide_out_left_exit)
            mListener?.onUnblockNavigationFromSettingsContainer()
        }
        transaction.replace(R.id.fragmentContainer, mSettingsFragment)
        transaction.commit()
    }

    private fun setBackToPrivacyPolicy() {
        Log.i(TAG, "setBackToPrivacyPolicy")
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.slide_out_left_enter, R.animator.slide_out_left_exit)
        mListener?.onUnblockNavigationFromSettingsContainer()
        transaction.replace(R.id.fragmentContainer, mSettingsFragment)
        transaction.commit()
    }

    private fun setConnectionFragment() {
        Log.i(TAG, "setConnectionFragment")
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.slide_in_left_enter, R.animator.slide_in_left_exit)
        transaction.replace(R.id.fragmentContainer, mConnectionFragment)
        transaction.commit()
        // Called right after commit, while the replace transaction may still be pending, so
        // scanning is requested before the fragment is shown.
        mConnectionFragment.startScanning()
        // Block is sent after the transaction is queued; the matching unblock comes from
        // setSettingsFragment(false) when a device is held, or from setBackToPrivacyPolicy.
        mListener?.onBlockNavigationFromSettingsContainer()
    }

    private fun setTermsAndConditionsFragment() {
        Log.i(TAG, "setTermsAndConditionsFragment")
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.slide_in_left_enter, R.animator.slide_in_left_exit)
        transaction.replace(R.id.fragmentContainer, mTermsAndConditionsFragment)
        transaction.commit()
        mListener?.onBlockNavigationFromSettingsContainer()
    }

    /**
     * Unlike the other detail screens, this one sends no block call to the parent listener.
     */
    private fun setPrivacyAndPolicyFragment() {
        Log.i(TAG, "setPrivacyAndPolicyFragment")
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.slide_in_left_enter, R.animator.slide_in_left_exit)
        transaction.replace(R.id.fragmentContainer, mPrivacyPolicyFragment)
        transaction.commit()
    }

    private fun setAboutFragment() {
        Log.i(TAG, "setAboutFragment")
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.slide_in_left_enter, R.animator.slide_in_left_exit)
        transaction.replace(R.id.fragmentContainer, mAboutApplicationFragment)
        transaction.commit()
        // Same pattern as pairing and terms: slide in, replace, then ask the parent to block
        // navigation until a back path unblocks it.
        mListener?.onBlockNavigationFromSettingsContainer()
    }

    private fun setManualFragment() {
        Log.i(TAG, "setManualFragment")
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.slide_in_left_enter, R.animator.slide_in_left_exit)
        transaction.replace(R.id.fragmentContainer, mManualFragment)
        transaction.commit()
        mListener?.onBlockNavigationFromSettingsContainer()
    }
}
