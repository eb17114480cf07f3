/*
 * Edits the player's name. The field starts with the saved name, and OK stores a trimmed,
 * non-blank name in settings and in the ranking before closing and notifying the listener.
 */
package com.app.brain.num.match.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import app.ui.AppSettings
import com.app.brain.num.match.R

/** Renames the player on the ranking. */
class RankingNameEditDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_ranking_name_edit_layout) {
    private var onRenamed: (() -> Unit)? = null

    fun setOnRenamedListener(listener: () -> Unit) {
        onRenamed = listener
    }

    override fun setupContent(context: Context) {
        val input = findViewById<EditText>(R.id.etRankingName)
        input.setText(AppSettings.getUserName())
        findViewById<View>(R.id.btRankingNameCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btRankingNameOk).setOnClickListener {
            // Blank or whitespace-only input is ignored and keeps the dialog open. An input of "
            // abc " is saved as "abc".
            val name = input.text.toString().trim()
            if (name.isNotEmpty()) {
                AppSettings.setUserName(name)
                RankingDialog.rename(name)
                dismiss()
                onRenamed?.invoke()
            }
        }
    }
}
