/*
 * Shows the information screen reached from the tutorials, whose only action starts the
 * clear-devices tutorial and then closes this screen.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordevo.kawasaki.rideology.databinding.InfoFromTutorialsActivityBinding

class InfoFromTutorialsActivity : AppCompatActivity() {

    private lateinit var binding: InfoFromTutorialsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InfoFromTutorialsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnStart.setOnClickListener {
            // The pairing flag keeps its default of false here, so the tutorial ends on
            // DoneFromTutorialsActivity.
            startActivity(ClearDevicesTutorialActivity.newIntent(this))
            finish()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, InfoFromTutorialsActivity::class.java)
    }
}
