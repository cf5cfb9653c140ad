/*
 * A simple screen confirming that the rename tutorial has been completed; its exit button closes
 * it, and RenameTutorialActivity opens it through the companion's newIntent.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordevo.kawasaki.rideology.databinding.RenameDoneFromTutorialsActivityBinding

class RenameDoneActivity : AppCompatActivity() {

    private lateinit var binding: RenameDoneFromTutorialsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RenameDoneFromTutorialsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only closes this screen; the tutorial that opened it has already finished itself, so it
        // is not shown again.
        binding.btnExit.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, RenameDoneActivity::class.java)
    }
}
