/*
 * Shows a full-screen modal whose content arrives as a JSON string in the launching intent's
 * extras. onCreate parses that string into a DarkModalContent first, then inflates the data-bound
 * layout and hands the parsed content to the binding. Pressing back runs the default back handling
 * and then starts the router's home activity with clear-top and an "exit" extra.
 */
package com.cylara.commonui.components.ui.darkmodal

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.cylara.commonui.ResourceIds
import com.cylara.commonui.databinding.ActivityDarkModalScreenBinding
import com.cylara.logic.managers.NavigationManager
import com.cylara.logic.model.DarkModalContent

open class DarkModalScreen: AppCompatActivity() {

    private var modalContent: DarkModalContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the binding is created, so that modalContent is already filled when it
        // is assigned to the binding.
        loadModalContent()
        val binding: ActivityDarkModalScreenBinding = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_dark_modal_screen)
        binding.modalContent = modalContent
    }

    protected fun loadModalContent(){
        val intent = intent
        val modalContentJsonString = intent.extras?.getString(CONST_DARK_MODAL_CONTENT)
        val gson = Gson()
        // If the extra is absent, the string is null and Gson returns null, so modalContent stays
        // null and the layout receives null content.
        modalContent = gson.fromJson(modalContentJsonString, DarkModalContent::class.java)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        exitToHome()
    }

    fun exitToHome() {
        val intent = Intent(
            applicationContext,
            NavigationManager.getInstance().router.homeActivity
        )
        // If the home activity is already in the task, the activities above it are finished
        // instead of a new home being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("exit", true)
        startActivity(intent)
    }

    companion object{
        /**
         * Extra key under which callers must put the JSON content; the sender and loadModalContent
         * have to use the same constant.
         */
        const val CONST_DARK_MODAL_CONTENT = "dark_model_content"
    }
}
