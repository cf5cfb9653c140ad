/*
 * An entry screen for the rename tutorial whose start button opens RenameTutorialActivity and then
 * finishes. Because it finishes, pressing back from the tutorial's first page does not return
 * here.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordevo.kawasaki.rideology.databinding.RenameFromTutorialsActivityBinding

class RenameFromTutorialsActivity : AppCompatActivity() {

    private lateinit var binding: RenameFromTutorialsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RenameFromTutorialsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnStart.setOnClickListener {
            startActivity(
                RenameTutorialActivity.newIntent(this)
            )
            // Finishing after the start call removes this screen from the back stack.
            this@RenameFromTutorialsActivity.finish()
        }
    }

    companion object {
        fun newIntent(context: Context) =
            Intent(context, RenameFromTutorialsActivity::class.java)
    }
}
