/*
 * Shows a ranking dialog that lists player names and scores loaded from a ranking server, and its
 * companion sends registration, renames and score submissions to the same server on background
 * tasks. showRanking opens the dialog with a scale-and-fade animation and calls requestRanking.
 * requestRanking clears the list, shows the loading view and runs fetchRanking off the main
 * thread. fetchRanking parses rows into a local list and posts them back to the main thread, where
 * refreshList updates the views and clears the loading flag. The today, all and month tabs, and
 * flings routed through SwipeTabListener, each request the current ranking code again with a
 * different date key, while the loading and animating flags make overlapping requests and
 * animations return early.
 */
package com.app.brain.num.match.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogRankingLayoutBinding
import com.app.brain.num.match.info.RankingInfo
import app.ui.AppSettings
import util.DateUtils
import app.ui.GestureListener
import app.ui.HttpClient
import util.RandomKeyUtils
import util.SignUtils
import app.ui.TouchGestureDetector
import core.AppContext
import util.JsonCodec
import util.LogUtils
import util.TaskRunner
import app.analytics.AnalyticsManager
import crypto.SaltUtils
import anim.AnimationCallbacks
import prefs.PrefsUtils
import org.json.JSONObject

/**
 * Inflates nm_dialog_ranking_layout through the AppDialog base; each instance keeps the current
 * ranking code, the row list and the two guard flags.
 */
class RankingDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_ranking_layout) {

    companion object {
        /**
         * Does work only while AppSettings reports the user as unregistered. A stored name is
         * reused; otherwise a random one is made and saved locally before rename sends it, so the
         * label has a name even if the request fails. Only rename sets the registered flag, so
         * after a failed call the next register call tries again.
         */
        fun register() {
            if(!AppSettings.isRegistered()) {
                val name = AppSettings.getUserName() ?: randomName()
                AppSettings.setUserName(name)
                rename(name)
            }
        }

        /**
         * Runs on TaskRunner. If SignUtils.sign returns null, nothing is sent. Only a JSON reply
         * whose result is 1 marks the user registered and stores the name; an empty reply, any
         * other result or a parse error leaves settings unchanged, and the exception is only
         * printed.
         */
        fun rename(name: String) {
            TaskRunner.execute {
                // The signed text is the user code followed directly by the new name with no
                // separator; user code 42 and name Bob give 42Bob.
                val secretKeyPlain = "" + AppContext.getAppInfo().getUserCode() + name
                val signKey = SignUtils.sign(secretKeyPlain, "")
                if (signKey != null) {
                    val salt = SaltUtils.encode(signKey)
                    val params = mapOf(
                        "appCode" to "",
                        "userCode" to AppContext.getAppInfo().getUserCode(),
                        "userName" to name,
                        "salt" to salt
                    )
                    val response = HttpClient.postForm(AppContext.getConfig().getRankingServer() + "/AppService/api/ranking/register", params)
                    // Debug builds log the sent parameters as JSON together with the raw reply.
                    if (AppContext.isDebug()) {
                        LogUtils.log(
                            "AppService/register",
                            "${JsonCodec.getInstance().toJson(params)}\n$response"
                        )
                    }
                    if (!response.isNullOrEmpty()) {
                        try {
                            val jsonObject = JSONObject(response)
                            // optInt falls back to 0, so a reply without a result field counts as
                            // a failure.
                            val resultCode = jsonObject.optInt("result", 0)
                            if (resultCode == 1) {
                                AppSettings.setRegistered(true)
                                AppSettings.setUserName(name)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        /**
         * Signs the user code, ranking code and score joined with no separator; code 42, ranking
         * main and score 350 give 42main350. Only a reply with result 1 records the success
         * analytics event; a null signature sends nothing, and failures are silent apart from a
         * printed exception.
         */
        fun uploadScore(rankingCode: String, score: Int) {
            TaskRunner.execute {
                val secretKeyPlain = "" + AppContext.getAppInfo().getUserCode() + rankingCode + score
                val signKey = SignUtils.sign(secretKeyPlain, "")
                if (signKey != null) {
                    val salt = SaltUtils.encode(signKey)
                    val params = mapOf(
                        "appCode" to "",
                        "userCode" to AppContext.getAppInfo().getUserCode(),
                        "rankingCode" to rankingCode,
                        "score" to score.toString(),
                        "salt" to salt
                    )
                    val response =
                        HttpClient.postForm(AppContext.getConfig().getRankingServer() + "/AppService/api/ranking/submit", params)
                    if (AppContext.isDebug()) {
                        LogUtils.log(
                            "AppService/submit",
                            "${JsonCodec.getInstance().toJson(params)}\n$response"
                        )
                    }
                    if (!response.isNullOrEmpty()) {
                        try {
                            val jsonObject = JSONObject(response)
                            val resultCode = jsonObject.optInt("result", 0)
                            if (resultCode == 1) {
                                AnalyticsManager.trackAnalysisAndUmeng(
                                    "nm_ranking_submit",
                                    mapOf(
                                        "data" to "success"
                                    )
                                )
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }

        private fun randomName(): String {
            // Formats a four-character random key into the random-name string resource.
            return AppContext.getContext().getString(R.string.nm_ranking_random_name, RandomKeyUtils.randomKey(4))
        }
    }

    /**
     * Binds the dialog's own view hierarchy, so every view below comes from the ranking layout.
     */
    private val viewBinding = NmDialogRankingLayoutBinding.bind(this)
    private val recyclerView = viewBinding.recyclerView
    /**
     * The adapter reads this same list object, so every change to it must happen on the main
     * thread and be followed by a notify call.
     */
    private val rankingList = ArrayList<RankingInfo>()
    private val adapter = Adapter(rankingList)
    /**
     * Defaults to main; showRanking replaces it, and the tab handlers reuse it.
     */
    private var currentRankingCode = "main"
    /**
     * True while an open or close animation runs; showRanking and dismiss return early while it is
     * set.
     */
    private var animating = false
    /**
     * True from requestRanking until refreshList runs; tab clicks and new requests are ignored in
     * between.
     */
    private var loading = false
    /** The view's own handler is gone once it is detached; the list may come back after that. */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private val gestureDetector = TouchGestureDetector(context)
    /**
     * Read once at construction; it decides whether the today tab exists and which tab starts
     * selected.
     */
    private val canShowRanking = PrefsUtils.getBoolean("can_show_ranking_tory", false)

    /**
     * The contentView parameter is a Context, used for the layout manager and for the name edit
     * dialog.
     */
    override fun setupContent(contentView: Context)  {
        recyclerView.setLayoutManager(LinearLayoutManager(contentView, RecyclerView.VERTICAL, false))
        recyclerView.setAdapter(adapter)

        gestureDetector.listener = SwipeTabListener()

        // With the today tab hidden, the all tab becomes the default; this matches the date key
        // that showRanking requests.
        if (canShowRanking) {
            viewBinding.tvToday.setSelected(true)
            viewBinding.tvToday.setTextColor(Color.WHITE)
        } else {
            viewBinding.tvToday.setVisibility(View.GONE)
            viewBinding.tvAll.setSelected(true)
            viewBinding.tvAll.setTextColor(Color.WHITE)
        }

        viewBinding.bgView.setOnClickListener(this::onCloseClicked)
        viewBinding.tvToday.setOnClickListener(this::onTodayTabClicked)
        viewBinding.tvAll.setOnClickListener(this::onAllTabClicked)
        viewBinding.tvMonth.setOnClickListener(this::onMonthTabClicked)
        viewBinding.ivClose.setOnClickListener(this::onBackClicked)
        viewBinding.tvUserName.setOnClickListener { view ->
            onNameEditClicked(contentView, view)
        }
        // setFlags replaces every paint flag with the underline flag, so antialiasing has to be
        // turned back on afterwards.
        viewBinding.tvUserName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        viewBinding.tvUserName.getPaint().setAntiAlias(true)
    }

    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    /**
     * Each tab handler ignores clicks during a load, so the highlighted tab never drifts away from
     * the data being fetched. It selects and whitens itself, resets the other two to black, then
     * requests the current ranking code.
     */
    private fun onTodayTabClicked(view: View?) {
        if (loading) {
            return
        }
        viewBinding.tvToday.setSelected(true)
        viewBinding.tvToday.setTextColor(Color.WHITE)
        viewBinding.tvAll.setSelected(false)
        viewBinding.tvMonth.setSelected(false)
        viewBinding.tvAll.setTextColor(Color.BLACK)
        viewBinding.tvMonth.setTextColor(Color.BLACK)
        requestRanking(currentRankingCode, "today")
    }

    private fun onAllTabClicked(view: View?) {
        if (loading) {
            return
        }
        viewBinding.tvAll.setSelected(true)
        viewBinding.tvAll.setTextColor(Color.WHITE)
        viewBinding.tvToday.setSelected(false)
        viewBinding.tvMonth.setSelected(false)
        viewBinding.tvToday.setTextColor(Color.BLACK)
        viewBinding.tvMonth.setTextColor(Color.BLACK)
        requestRanking(currentRankingCode, "")
    }

    private fun onMonthTabClicked(view: View?) {
        if (loading) {
            return
        }
        viewBinding.tvMonth.setSelected(true)
        viewBinding.tvMonth.setTextColor(Color.WHITE)
        viewBinding.tvToday.setSelected(false)
        viewBinding.tvAll.setSelected(false)
        viewBinding.tvToday.setTextColor(Color.BLACK)
        viewBinding.tvAll.setTextColor(Color.BLACK)
        requestRanking(currentRankingCode, "month")
    }

    private fun onBackClicked(view: View?) {
        dismiss()
    }

    /**
     * After a rename the label is reloaded from AppSettings, so it shows the stored name rather
     * than the typed text.
     */
    private fun onNameEditClicked(context: Context, view: View?) {
        RankingNameEditDialog(context).apply {
            setOnRenamedListener {
                viewBinding.tvUserName.setText(AppSettings.getUserName())
            }
        }.show()
    }

    /**
     * Returns early if a load is running. The list is cleared and the adapter notified before the
     * loader appears, so rows from the previous tab never sit under the new one. The flag is set
     * before the background task starts. fetchRanking takes the date key first, the reverse of
     * this method's order.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun requestRanking(rankingCode: String, dateKey: String) {
        if (loading) {
            return
        }
        loading = true
        viewBinding.tvEmpty.setVisibility(View.INVISIBLE)
        rankingList.clear()
        adapter.notifyDataSetChanged()
        viewBinding.loadingView.setVisibility(View.VISIBLE)
        TaskRunner.execute {
            fetchRanking(dateKey, rankingCode)
        }

    }

    /**
     * Every touch goes to the gesture detector and is consumed by returning true.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * Runs on a background thread. The date key becomes a path segment, and the query adds the
     * ranking code, today's date from DateUtils and the China flag. Rows with an empty name or a
     * score of zero or less are dropped. If parsing fails partway, the rows already collected are
     * still shown.
     */
    private fun fetchRanking(dateKey: String, rankingCode: String) {
        val beginQueryTs = System.currentTimeMillis()
        // Rows are gathered here and handed to the adapter's list on the main thread.
        val fetched = ArrayList<RankingInfo>()
        val response =
            HttpClient.fetchUrl(AppContext.getConfig().getRankingServer() + "/AppService/api/ranking/$dateKey?appCode=YOUR_APP_CODE&rankingCode=$rankingCode&date=${DateUtils.getDate()}&inChina=${AppContext.isChina()}")
        if (!response.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(response)
                // getJSONArray throws when data is missing; the catch below turns that into an
                // empty list and the empty label.
                val dataJsonArray = jsonObject.getJSONArray("data")
                val count = dataJsonArray.length()
                for (i in 0 until count) {
                    val info = dataJsonArray.getJSONObject(i)
                    val name = info.optString("name", "")
                    val score = info.optLong("score", 0)
                    if (!name.isNullOrEmpty() && score > 0) {
                        val rankingInfo = RankingInfo()
                        rankingInfo.name = name
                        rankingInfo.score = score.toLong()
                        fetched.add(rankingInfo)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Keep the loading indicator on screen for at least 600 ms
        val spendTs = System.currentTimeMillis() - beginQueryTs
        // A 250 ms request is shown 350 ms later, while a 900 ms request is shown at once. Both
        // paths reach refreshList, so the loading flag is cleared even when the request fails.
        if (spendTs < 600) {
            mainHandler.postDelayed({ rankingList.addAll(fetched); refreshListDelayed() }, 600 - spendTs)
        } else {
            mainHandler.post { rankingList.addAll(fetched); refreshListNow() }
        }
    }

    private fun refreshListNow() {
        refreshList()
    }

    private fun refreshListDelayed() {
        refreshList()
    }

    /**
     * Must run on the main thread. It hides the loader, shows the empty label only when no rows
     * arrived and notifies the adapter. It clears the loading flag last, so tabs unlock only once
     * the rows are on screen.
     */
    fun refreshList() {
        viewBinding.loadingView.setVisibility(View.GONE)
        if (rankingList.isNotEmpty()) {
            viewBinding.tvEmpty.setVisibility(View.INVISIBLE)
        } else {
            viewBinding.tvEmpty.setVisibility(View.VISIBLE)
        }
        adapter.notifyDataSetChanged()
        loading = false
    }

    /**
     * Ignored while an animation runs. It resets loading so that a flag left from an earlier
     * showing cannot block the new request. The title uses the main resource only for the code
     * main. The first date key matches the default tab chosen in setupContent.
     */
    fun showRanking(rankingCode: String) {
        if (animating) {
            return
        }
        animating = true
        super.show()
        loading = false
        currentRankingCode = rankingCode
        viewBinding.tvTitle.setText(if (rankingCode == "main") R.string.nm_ranking_title_main else R.string.nm_ranking_title_other)
        requestRanking(rankingCode, if (canShowRanking) "today" else "")
        viewBinding.tvUserName.setText(AppSettings.getUserName())
        // The background fades in from transparent while the content grows from 0.8 with an
        // overshoot. Only the content animator's end listener clears animating.
        viewBinding.bgView.setAlpha(0f)
        viewBinding.bgView.animate()
            .alpha(1f)
        viewBinding.contentLayout.setScaleX(0.8f)
        viewBinding.contentLayout.setScaleY(0.8f)
        viewBinding.contentLayout.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setInterpolator(OvershootInterpolator(4f))
            .setListener(object : AnimationCallbacks {
                override fun onAnimationEnd(animator: Animator) {
                    animating = false
                }
            })
    }

    /**
     * The background, the close button and the back button all end here. Calls during an animation
     * are ignored; the real dismissal happens through super only after the shrink-and-fade ends,
     * and then the flag is cleared.
     */
    override fun dismiss() {
        if (animating) {
            return
        }
        animating = true
        viewBinding.bgView.animate()
            .alpha(0f)
        viewBinding.contentLayout.animate()
            .scaleX(0.8f)
            .scaleY(0.8f)
            .alpha(0f)
            .setListener(object : AnimationCallbacks {
                override fun onAnimationEnd(animator: Animator) {
                    super@RankingDialog.dismiss()
                    animating = false
                }
            })
    }

    /**
     * Keeps a reference to the list it is given, which is the dialog's rankingList, so the
     * dialog's changes show up after a notify call.
     */
    inner class Adapter(items: List<RankingInfo>) :
        RecyclerView.Adapter<Adapter.Holder>() {
        val items: List<RankingInfo>

        init {
            this.items = items
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingDialog.Adapter.Holder {
            val itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nm_item_ranking_layout, parent, false)
            return Holder(itemView)
        }

        /**
         * The rank is position plus one, so the server's order sets the ranks, and position 0
         * shows 1. A row whose name equals the stored user name gets the self colour, and players
         * who share that name are highlighted too. Other rows alternate between the even colour
         * and white.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items.get(position)
            val scoreView = holder.scoreView
            scoreView.setText(item.score.toString() + "")
            if (!AppContext.isChina() && item.name.contains("")) {
                holder.nameView.setText(item.name.replace("", "Player"))
            } else {
                holder.nameView.setText(item.name)
            }
            if (item.name == AppSettings.getUserName()) {
                holder.rowView.setBackgroundColor(resources.getColor(R.color.nm_ranking_self_bg))
            } else if (position % 2 == 0) {
                holder.rowView.setBackgroundColor(resources.getColor(R.color.nm_ranking_even_bg))
            } else {
                holder.rowView.setBackgroundColor(Color.WHITE)
            }
            holder.rankView.setText((position + 1).toString() + "")
        }

        /**
         * Each view is looked up on first access and then cached for the life of the holder.
         */
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameViewLazy: Lazy<TextView> =
                lazy { itemView.findViewById<TextView>(R.id.tvName) }
            private val scoreViewLazy: Lazy<TextView> =
                lazy { itemView.findViewById<TextView>(R.id.tvScore) }
            private val rankViewLazy: Lazy<TextView> =
                lazy { itemView.findViewById<TextView>(R.id.tvRank) }
            private val rowViewLazy: Lazy<View> =
                lazy { itemView.findViewById<View>(R.id.viewBg) }
            val nameView: TextView
                get() = nameViewLazy.value

            val scoreView: TextView
                get() = scoreViewLazy.value

            val rankView: TextView
                get() = rankViewLazy.value

            val rowView: View
                get() = rowViewLazy.value
        }
    }

    // Horizontal swipes switch between the today, all and month tabs
    inner class SwipeTabListener : GestureListener() {
        /**
         * A positive velocityX moves month to all to today, with today reached only when
         * canShowRanking is set. A negative one moves today to all to month, and zero does
         * nothing. Switching goes through callOnClick, so the tab handlers' loading guard applies
         * to swipes too.
         */
        override fun onFling(velocityX: Float, velocityY: Float) {
            if (velocityX > 0) {
                if (viewBinding.tvMonth.isSelected) {
                    viewBinding.tvAll.callOnClick()
                } else if (viewBinding.tvAll.isSelected) {
                    if (canShowRanking) {
                        viewBinding.tvToday.callOnClick()
                    }
                }
            } else if (velocityX < 0) {
                if (viewBinding.tvToday.isSelected) {
                    viewBinding.tvAll.callOnClick()
                } else if (viewBinding.tvAll.isSelected) {
                    viewBinding.tvMonth.callOnClick()
                }
            }
        }

        /**
         * The other gesture callbacks do nothing here; only flings change tabs.
         */
        override fun onTouchEnd(pointerCount: Int) {}

        override fun onScrollDelta(dx: Float, dy: Float, totalDx: Float, totalDy: Float) {}

        override fun onSingleTap(x: Float, y: Float) {}
    }
}
