/*
 * Shows per-language switches and two policy links, keeping the switches and the stored session
 * booleans in step. onActivityCreated hides the home bottom bar, loads each switch from the
 * session and only then attaches listeners. Each later toggle stores its flag and logs the
 * selection. The code never leaves every language off: an empty selection on load turns all of
 * them on, and a toggle that empties it turns Telugu on.
 */
package com.alnonor.stickers.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alnonor.stickers.R
import com.alnonor.stickers.analytics.LogAnalytics
import com.alnonor.stickers.databinding.FragmentSettingsBinding
import com.alnonor.stickers.session.SessionManager
import com.alnonor.stickers.ui.HomeActivity
import com.alnonor.stickers.utils.Utility

class SettingsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Built on first use, which comes after attach, because requireContext throws before then.
     */
    private val sessionManager: SessionManager by lazy {
        SessionManager.getInstance(requireContext())
    }
    private lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initUI()
        setLanguageSettings()
        // Must follow setLanguageSettings, or its programmatic isChecked assignments would fire
        // these listeners, write back to the session and log a change on every open.
        setListeners()
    }

    private fun initUI() {
        // Casts the host to HomeActivity to hide its bottom bar, and is skipped when the fragment
        // is detached.
        if (activity != null) {
            (activity as HomeActivity).setBottomBarVisibility(false)
        }
    }

    private fun setListeners() {
        binding.ivBack.setOnClickListener(this)

        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvTNC.setOnClickListener(this)

        binding.switchEnglish.setOnCheckedChangeListener { _, isChecked ->
            changeLanguageInSession("english", isChecked)
        }

        binding.switchHindi.setOnCheckedChangeListener { _, isChecked ->
            changeLanguageInSession("hindi", isChecked)
        }

        binding.switchTelugu.setOnCheckedChangeListener { _, isChecked ->
            changeLanguageInSession("telugu", isChecked)
        }

        binding.switchTamil.setOnCheckedChangeListener { _, isChecked ->
            changeLanguageInSession("tamil", isChecked)
        }

        binding.switchMalayalam.setOnCheckedChangeListener { _, isChecked ->
            changeLanguageInSession("malayalam", isChecked)
        }


    }

    private fun changeLanguageInSession(key: String, status: Boolean) {
        // Set to true on every toggle and never cleared in this class.
        sessionManager.putBoolean("language_change", true)
        sessionManager.putBoolean(key, status)
        // at least one language must stay enabled; fall back to Telugu
        if (isAllLanguageUnchecked()) {
            // Example: with only English on, unchecking it stores english=false and leaves every
            // switch off, so this branch runs; checking Telugu fires its listener, which re-enters
            // this method with telugu=true before the next line writes it again.
            binding.switchTelugu.isChecked = true
            sessionManager.putBoolean("telugu", true)
        }

        // Runs after the fallback, once the session already holds Telugu if it was forced on.
        LogAnalytics.logLanguageChangeEvent(Utility.getSelectedLanguage())
    }

    private fun setLanguageSettings() {
        binding.switchEnglish.isChecked = sessionManager.getBoolean("english")
        binding.switchTelugu.isChecked = sessionManager.getBoolean("telugu")
        binding.switchTamil.isChecked = sessionManager.getBoolean("tamil")
        binding.switchMalayalam.isChecked = sessionManager.getBoolean("malayalam")
        binding.switchHindi.isChecked = sessionManager.getBoolean("hindi")

        // Unlike a toggle, an empty stored selection on load turns every language on, not just
        // Telugu.
        if (isAllLanguageUnchecked()) {
            selectAllLanguage()
        }
    }


    private fun isAllLanguageUnchecked(): Boolean {
        // Reads the switches rather than the session, so it sees the state just set in the UI.
        return !binding.switchEnglish.isChecked && !binding.switchTelugu.isChecked
                && !binding.switchTamil.isChecked && !binding.switchMalayalam.isChecked && !binding.switchHindi.isChecked
    }

    private fun selectAllLanguage() {
        binding.switchTelugu.isChecked = true
        binding.switchMalayalam.isChecked = true
        binding.switchTamil.isChecked = true
        binding.switchHindi.isChecked = true
        binding.switchEnglish.isChecked = true

        sessionManager.putBoolean("telugu", true)
        sessionManager.putBoolean("hindi", true)
        sessionManager.putBoolean("tamil", true)
        sessionManager.putBoolean("malayalam", true)
        sessionManager.putBoolean("english", true)
    }

    companion object {
        @JvmStatic
        fun getInstance(): SettingsFragment {
            // Returns a new fragment on each call, with no arguments.
            return SettingsFragment()
        }
    }

    private fun backButtonClickEvent() {
        // Pops the top back-stack entry, and does nothing when fragmentManager is null.
        fragmentManager?.popBackStack()
    }

    /**
     * Only the back icon and the two policy links are handled; clicks on other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.alnonor.animated.stickers.maker.whatsapp.R.id.ivBack -> backButtonClickEvent()
            com.alnonor.animated.stickers.maker.whatsapp.R.id.tvPrivacyPolicy -> openURL("https://app.example/pages/privacy")
            com.alnonor.animated.stickers.maker.whatsapp.R.id.tvTNC -> openURL("https://app.example/pages/terms")
        }
    }

    private fun openURL(url: String) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }
}
