/*
 * Previews the animation result files found in the directory passed through navigation arguments,
 * playing videos in an ExoPlayer and loading images with Glide. onViewCreated builds the player,
 * applies the premium or ad state, then lists the directory on an IO coroutine and switches to the
 * main thread for each file. The share and download buttons each go through the application's ad
 * gate before acting on the first file in that directory. Share hands the file to a chooser
 * through FileProvider. Download copies the file into a Downloads subfolder, adds a second copy to
 * MediaStore and opens the first copy in a viewer. A main-looper handler keeps the seek bar in
 * step with playback, and the player is released in onDestroyView.
 */
package com.example.photoanimatemodule.presentation

import android.content.ContentValues
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding
import com.example.photoanimatemodule.R
import com.helper.ads.library.core.utils.AdActionApplication
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.CoreSharedPreferences
import app.media.RemoteConfig
import com.helper.ads.library.core.utils.UnlockChecker
import com.helper.ads.library.core.utils.childDirectory
import com.helper.ads.library.core.utils.copy
import com.helper.ads.library.core.utils.isAlive
import com.helper.ads.library.core.utils.showRewardAd
import com.helper.ads.library.core.utils.showView
import com.helper.ads.library.core.utils.uniqueFile
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.isImage
import media.isVideo
import ui.photoanimate.PhotoAnimateResultFragmentArgs
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File
import java.io.FileNotFoundException
import kotlin.jvm.Throws

/**
 * Shows the generated photo animation in an [ExoPlayer], with play/pause, scrub, share and
 * save-to-device actions.
 *
 * Unless the user is premium, playback is muted and the screen blurred while an ad is shown;
 * see [setupPremiumState].
 */
class PhotoAnimateResultFragment :
    BaseBindingFragment<PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding>(
        PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding::inflate
    ) {

    /**
     * Built in onViewCreated and released in onDestroyView; until it is built, every player?. call
     * here does nothing.
     */
    private var player: ExoPlayer? = null

    // The last copy saved to the download directory.
    private var savedFile: File? = null

    /**
     * filesPath names a directory of output files, not a single file, and may be null; each reader
     * here stops or skips its work when it is null.
     */
    private val args by navArgs<PhotoAnimateResultFragmentArgs>()

    /**
     * Lazy so resources are read only on first use, which is the Glide load in onViewCreated, when
     * the fragment is attached.
     */
    private val cornerRadius: Int by lazy { resources.getDimension(DimenResources.dp_10).toInt() }

    /**
     * One handler is shared by every progress runnable, so removeCallbacksAndMessages(null) on it
     * clears all queued seek-bar updates at once.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volume 0 mutes this player only, not the device. The blur uses a radius of 20 on both axes,
     * and CLAMP repeats edge pixels at the borders.
     */
    private fun muteAndBlur() {
        // Pull audio out of the player so the preview is muted.
        player?.volume = 0f

        // API 31 (Android 12) gained native view-tree blur via RenderEffect. Prefer it
        // when available; otherwise fall back to a translucent white wash on the root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding?.root?.setRenderEffect(
                RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP)
            )
        } else {
            binding?.root?.setBackgroundColor(0xAAFFFFFF.toInt())
        }
    }

    /**
     * Undoes muteAndBlur. It is reached only through the reward-ad callback in
     * showBlurredResultAd.
     */
    private fun unmuteAndUnblur() {
        player?.volume = 1f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding?.root?.setRenderEffect(null)
        } else {
            // The layout's own black background replaces the white wash.
            binding?.root?.setBackgroundResource(R.color.color_black)
        }
    }

    private fun pausePlayer() {
        // Goes through the player view, which playVideo attaches only at its end, so before any
        // video has loaded this does nothing.
        binding?.playerView?.player?.pause()
    }

    // Toggles playback (restarting from the beginning when playback has ended) and
    // updates the play/pause glyph.
    private fun togglePlayPause(view: View, player: ExoPlayer) {
        // The returned glyph shows the next action: play after pausing, pause after starting.
        val icon = if (player.isPlaying) {
            this.player?.pause()
            R.drawable.photo_animate_module_ic_play
        } else {
            binding?.progressBar?.let { progressBar ->
                if (player.duration == progressBar.progress.toLong()) {
                    player.seekTo(0L)
                    binding?.progressBar?.progress = 0
                }
            }
            this.player?.play()
            R.drawable.photo_animate_module_ic_pause
        }
        (view as ImageView).setImageResource(icon)
    }

    private fun shareWithAd() {
        val activity = activity
        // A detached fragment or a non-AppCompat host does nothing at all.
        if (activity.isAlive && activity is AppCompatActivity) {
            val application = activity.application as? AdActionApplication
            if (application != null) {
                // The share runs only if the callback reports true. Apps whose application class
                // is not an AdActionApplication share directly below.
                application.showAdBeforeAction(activity, null, "photo_animate_share") { granted ->
                    if (granted) shareResult()
                }
            } else {
                shareResult()
            }
        }
    }

    private fun downloadWithAd() {
        val activity = activity
        if (activity.isAlive && activity is AppCompatActivity) {
            val application = activity.application as? AdActionApplication
            if (application != null) {
                // Uses its own placement key, distinct from the share one, under the same
                // grant-or-skip rule as shareWithAd.
                application.showAdBeforeAction(activity, null, "photo_animate_download") { granted ->
                    if (granted) openResult()
                }
            } else {
                openResult()
            }
        }
    }

    private fun openResult() {
        // Pauses first so playback does not continue behind the viewer app.
        pausePlayer()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val destinationDir = getDownloadDirectory()
            // Copy, not move: sharing still reads the original file.
            val dir = File(args.filesPath ?: return@launch)
            // Only the first entry is used. File.listFiles gives no ordering guarantee, and an
            // empty or unreadable directory ends the job with no message.
            val sourceFile = dir.listFiles()?.firstOrNull() ?: return@launch
            // The current-time prefix separates repeated downloads of the same source name, and
            // uniqueFile is applied on top of it.
            val destinationFile: File =
                File(destinationDir, System.currentTimeMillis().toString() + sourceFile.name).uniqueFile()
            val result = destinationFile.copy(sourceFile)
            if (result.isSuccess) {
                try {
                    // If this throws, savedFile stays unchanged and the catch below shows the
                    // no-application toast instead of the copy-failed one.
                    saveToMediaStore(destinationFile)
                    savedFile = destinationFile

                    val intent = Intent(Intent.ACTION_VIEW)
                    // The authority is the package name plus ".provider" and has to match the
                    // FileProvider the app declares, or getUriForFile throws into the catch below.
                    val viewUri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", savedFile!!)
                    intent.setDataAndType(viewUri, "video/*")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } catch (e: Exception) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            "No application available to open this file",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                // Reached when the copy result is not a success; withContext keeps the coroutine
                // waiting until the toast has been posted.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        requireContext(),
                        "Copy Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun getDownloadDirectory(): File {
        // Resolves to Downloads/<package name>/PhotoAnimationer via the library's childDirectory
        // helper.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .childDirectory(requireContext().packageName)
            .childDirectory("PhotoAnimationer")
    }

    private fun playVideo(file: File?) {
        // The view is detached while the player is reconfigured and attached again at the end of
        // this method.
        binding?.playerView?.player = null
        val player = player ?: return

        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)

                // The button listener is set on every state change, so the button only responds
                // after the player has reported a state.
                binding?.imageButton?.setOnClickListener { view ->
                    togglePlayPause(view, player)
                }

                if (playbackState == Player.STATE_READY) {
                    binding?.progressBar?.apply {
                        alpha = 1f
                        isClickable = true
                        // The bar range is in milliseconds. Example: a 5.2 s clip gives max =
                        // 5200, so the bar and seekTo share the same units.
                        max = player.duration.toInt()
                    }

                    binding?.imageButton?.apply {
                        alpha = 1f
                        isClickable = true
                    }

                    // Keep the seek bar in sync with playback while it is running; stop
                    // re-posting once paused/ended and reset the play/pause glyph.
                    val progressRunnable = object : Runnable {
                        override fun run() {
                            // The position is in milliseconds, matching the bar maximum set above.
                            binding?.progressBar?.progress = player.currentPosition.toInt()

                            // Re-posts every second while playing. Once paused or ended it stops
                            // re-posting, so no update stays queued.
                            if (player.isPlaying) {
                                mainHandler.postDelayed(this, 1000)
                            } else {
                                binding?.imageButton?.setImageResource(R.drawable.photo_animate_module_ic_play)
                            }
                        }
                    }

                    // The first update comes 1 s after READY, not immediately. An earlier
                    // update still queued is dropped, so only one runs.
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed(progressRunnable, 1000)
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Playing again after a pause keeps the READY state, so the updates restart here.
                if (isPlaying && player.playbackState == Player.STATE_READY) onPlaybackStateChanged(Player.STATE_READY)
            }
        })

        // Stops the current playback before the new item is set.
        player.stop()

        val currentPosition = player.currentPosition

        // Seeks to media item index 0 at the position read just after the stop.
        player.seekTo(0, currentPosition)
        if (file != null) {
            val mediaItem: MediaItem = MediaItem.fromUri(Uri.fromFile(file))
            player.setMediaItem(mediaItem)
            // prepare must come before play for the new item to load; STATE_READY later sets up
            // the controls.
            player.prepare()
            player.play()
        }

        binding?.playerView?.player = this.player
    }

    /**
     * Writes a second copy under Movies/PhotoAnimationer through MediaStore. The RELATIVE_PATH
     * column exists from API 29. If insert returns null, nothing is written and no error is
     * raised.
     */
    @Throws(FileNotFoundException::class)
    private fun saveToMediaStore(file: File) {
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/PhotoAnimationer")
        }

        val uri: Uri? = requireContext().contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            values
        )

        uri?.let {
            // openOutputStream can throw FileNotFoundException; it is not caught here and reaches
            // the catch in openResult.
            requireContext().contentResolver.openOutputStream(it)?.use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }
    }

    private fun shareResult() {
        pausePlayer()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A null path ends the job with no toast.
            val filesPath = args.filesPath ?: return@launch
            // Prefers the first file in the output directory and falls back to savedFile only when
            // the directory listing is empty or null.
            val sharedFile = File(filesPath).listFiles()?.firstOrNull() ?: savedFile
            // Shows the toast only when neither source yields a file.
            sharedFile?.let { shareVideo(it) } ?: withContext(Dispatchers.Main) {
                Toast.makeText(
                    requireContext(),
                    "Share Failed",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The try branch yields Unit from startChooser and the catch yields a Job, so the result type
     * is Any; shareResult ignores it.
     */
    fun shareVideo(file: File): Any {
        return try {
            val fileUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                file
            )

            ShareCompat.IntentBuilder(requireContext())
                .setStream(fileUri)
                .setType("video/*")
                .setChooserTitle("Share" + file.name + "...")
                .startChooser()
        } catch (e: Exception) {
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    requireContext(),
                    "Share Failed",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Applies the watermark policy for this screen:
     *
     *  - **Premium** (`subscribe_enable` remote flag on AND an active purchase): play unmuted.
     *  - **Otherwise**: mute + blur, then either show the blurred-result ad (which removes the
     *    blur when it finishes) or let the application show its ad.
     */
    private fun setupPremiumState() {
        // Premium needs both the remote flag and an active purchase; either one alone keeps the ad
        // path.
        val isPremium = RemoteConfig.getBoolean("subscribe_enable") &&
                CoreSharedPreferences.purchaseIsActive

        // This check comes before the activity check, so premium playback is unmuted even when the
        // host activity is unavailable.
        if (isPremium) {
            player?.volume = 1f
            return
        }

        val activity = activity
        if (!activity.isAlive || activity !is AppCompatActivity) return

        // Both branches mute and blur. Only the unlocked branch shows the reward ad whose callback
        // removes the blur, so in the other branch the screen stays blurred.
        if (UnlockChecker.isUnlocked(activity)) {
            muteAndBlur()
            showBlurredResultAd()
        } else {
            muteAndBlur()
            (activity.application as AdsApplicationListener).showAd(activity)
        }
    }

    /**
     * Shows the blurred-result ad and removes the mute and blur once it is done.
     */
    private fun showBlurredResultAd() {
        val activity = activity
        // Needs the host to be PhotoAnimateOperationActivity; any other host returns here and
        // leaves the screen muted and blurred.
        if (!activity.isAlive || activity !is PhotoAnimateOperationActivity) return

        showRewardAd(this, null, "photo_animate_result_blurred") { unmuteAndUnblur() }
    }

    /**
     * Returns the binding after wiring it, or null if the view is not bound.
     */
    override fun setupViews(): PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding? =
        binding?.apply {
            progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Seeks only when the finger lifts, using the bar value in milliseconds, so
                // dragging does not issue a seek for each movement.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        val position = seekBar.progress.toLong()
                        playerView.player?.seekTo(position)
                    }
                }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            })
            shareButton.setOnClickListener { shareWithAd() }
            downloadButton.setOnClickListener { downloadWithAd() }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing frees the decoder; the player field itself keeps its reference.
        player?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built before setupPremiumState so that the volume changes made there reach a real
        // player.
        player = ExoPlayer.Builder(requireContext()).build()
        setupPremiumState()

        // Preview each generated file in turn: videos in the player, images in the image view.
        val filesPath: String? = args.filesPath
        if (filesPath != null) {
            // Share and download are enabled only when a result directory was passed.
            binding?.shareButton?.isEnabled = true
            binding?.downloadButton?.isEnabled = true

            lifecycleScope.launch(Dispatchers.IO) {
                // Files are shown one after another in listing order, so with several files the
                // last one shown stays in the switcher. A null listing shows nothing.
                File(filesPath).listFiles()?.forEach { file ->
                    withContext(Dispatchers.Main) {
                        when {
                            file.isVideo() -> {
                                binding?.viewSwitcher?.showView(binding?.playerView)
                                playVideo(file)
                            }

                            file.isImage() -> {
                                binding?.viewSwitcher?.showView(binding?.imageView)
                                binding?.imageView?.let {
                                    Glide.with(requireContext())
                                        .load(file)
                                        .transform(CenterCrop(), RoundedCorners(cornerRadius))
                                        .into(it)
                                }
                            }

                            else -> {
                                // This block already runs on Main, so the nested withContext does
                                // not change threads.
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(
                                        requireContext(),
                                        "Error",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
