/*
 * Shows the closing screen of the tutorial reached without pairing, with one exit button. It is
 * opened by ClearDevicesTutorialActivity when its launch extra is false or missing.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordevo.kawasaki.rideology.databinding.DoneFromTutorialsActivityBinding

class DoneFromTutorialsActivity : AppCompatActivity() {

    private lateinit var binding: DoneFromTutorialsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DoneFromTutorialsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Exit only finishes this screen.
        binding.btnExit.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, DoneFromTutorialsActivity::class.java)
    }
}
