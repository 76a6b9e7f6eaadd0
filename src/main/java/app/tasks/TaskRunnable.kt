/*
 * Runs one of several deferred actions, picked by an integer kind: each branch casts the target to
 * one type and acts on it. Kinds 2 to 6 post the same instance again to a view or handler, so one
 * object works as a repeating loop until a condition on its target stops it. Kind 1 drains a
 * WorkRunner's task queue, kind 16 blocks on a reference queue until interrupted, and kinds 17 to
 * 23 drive measurement and upload work. The secondary constructors fix the kind from their first
 * argument's type; with the primary constructor the kind and target type must match, or the cast
 * in run() throws ClassCastException.
 */
package app.tasks

import android.content.ComponentName
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import activity.BackPressHelper
import apiclient.ApiConnection
import apiclient.ClientConfig
import app.api.InstallerResolver
import app.parcel.Preconditions
import app.tv.handlers.HomeFragment
import app.tv.handlers.LoginUpdateCallback
import app.tv.handlers.PaymentCallback
import app.util.PlanTheme
import autoscroll.ListAutoScroller
import cache.ReferenceCleaner
import com.belbezo.apptv.R
import com.belbezo.apptv.ui.FreeChannelPlayerActivity
import com.belbezo.apptv.ui.LoginActivity
import com.belbezo.apptv.ui.SubscriptionActivity
import taskqueue.TaskLogger
import functions.MergedRunnable
import drawable.SwitchingDrawable
import listeners.ListenerHolder
import listeners.TaskListener
import measurement.ActivityTracker
import measurement.BackgroundTransition
import measurement.ClientTask
import measurement.EngagementTimeout
import measurement.EventFilterStore
import measurement.FrontendTask
import measurement.MeasurementFlags
import measurement.MeasurementRuntime
import measurement.RemoteConfigLoader
import measurement.ServiceCallTask
import measurement.ServiceClient
import measurement.ServiceConnectionHandler
import measurement.SessionStore
import measurement.UploadController
import measurement.UploadHelper
import measurement.UploadState
import measurement.UploadStore
import measurement.UploadTrigger
import refs.TrackedReference
import measurement.RuntimeHolder
import signin.SignOutTask
import taskqueue.WorkRunner
import widget.DeferredValue
import widget.HoverListView
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class TaskRunnable(val kind: Int, val target: Any?) : Runnable {
    /**
     * Only the theme is kept as target. The client is not stored.
     */
    constructor(client: ClientConfig, theme: PlanTheme) : this(11, theme)
    /**
     * The flag is not stored; the result is kind 17, which only asks the trigger's controller to
     * process uploads.
     */
    constructor(owner: UploadTrigger, flag: Boolean) : this(17, owner)
    /**
     * The resolver is not stored; kind 21 runs the uploader's full initialization and then
     * processes uploads.
     */
    constructor(uploader: UploadController, resolver: InstallerResolver) : this(21, uploader)
    /**
     * The code is not stored; kind 0 only reads the holder's value, so any work it does happens
     * inside that getter.
     */
    constructor(holder: DeferredValue, code: Int) : this(0, holder)

    /**
     * Runs queued tasks one after another on the calling thread until the runner has none left,
     * timing each one when fine-level logging is on.
     */
    private fun drainTasks() {
        while (true) {
            val runner = target as WorkRunner
            // The next task is taken while holding the runner's monitor, so two threads draining
            // the same runner never take the same task; a null task ends the loop and returns.
            val task = synchronized(runner) { runner.nextTask() } ?: return
            val queue = task.queue
            val taskRunner = target as WorkRunner
            // The timing messages are built only when FINE is loggable; otherwise startNs stays at
            // -1 and is never read.
            val isLoggable = WorkRunner.logger.isLoggable(Level.FINE)
            var startNs = -1L
            if (isLoggable) {
                val backend = queue.runner.backend
                startNs = System.nanoTime()
                TaskLogger.a(task, queue, "starting")
            }
            try {
                WorkRunner.runTask(taskRunner, task)
            } catch (th: Throwable) {
                try {
                    (taskRunner.backend.executor as ThreadPoolExecutor).execute(this)
                    throw th
                } finally {
                    // The finally block logs the failed run with its elapsed time even though the
                    // exception is on its way out of the method.
                    if (isLoggable) {
                        val backend = queue.runner.backend
                        val diff = System.nanoTime() - startNs
                        TaskLogger.a(task, queue, "failed a run in ".plus(TaskLogger.g(diff)))
                    }
                }
            }
            // Reached only when runTask returned normally, so each task gets either a finished or
            // a failed message, never both.
            if (isLoggable) {
                val backend = queue.runner.backend
                val diff = System.nanoTime() - startNs
                TaskLogger.a(task, queue, "finished run in ".plus(TaskLogger.g(diff)))
            }
        }
    }

    override fun run() {
        when (kind) {
            // The value is read and then discarded.
            0 -> (target as DeferredValue).value
            1 -> drainTasks()
            2 -> {
                val scroller = target as ListAutoScroller
                // Once animating is false the frame does nothing and nothing posts it again, so
                // the animation chain ends.
                if (scroller.animating) {
                    val ramp = scroller.ramp
                    // A pending reset restarts the ramp from the current animation time with no
                    // stop time, and sets deltaTime so the first delta below has a base.
                    if (scroller.needsReset) {
                        scroller.needsReset = false
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        ramp.startTime = currentTime
                        ramp.stopTime = -1L
                        ramp.deltaTime = currentTime
                        ramp.stopValue = 0.5f
                    }
                    // Animation ends once a stop time is set and the ramp-down period after it has
                    // passed, or when shouldAnimate() says no; for example stopTime 1000 with
                    // rampDownDuration 500 ends it after time 1500.
                    if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !scroller.shouldAnimate()) {
                        scroller.animating = false
                    } else {
                        val targetView = scroller.view
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Action 3 is MotionEvent.ACTION_CANCEL; it is sent once, at (0,0), so
                            // the view drops any touch gesture in progress before programmatic
                            // scrolling starts.
                            val obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // deltaTime is set by the reset above; zero means the ramp was never
                        // started, and a delta cannot be measured from it.
                        if (ramp.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val value = ramp.valueAt(currentTimeMillis)
                        // Elapsed time is measured from the previous frame, and deltaTime then
                        // moves to now, so each frame scrolls only for its own interval.
                        val elapsed = currentTimeMillis - ramp.deltaTime
                        ramp.deltaTime = currentTimeMillis
                        // The factor 4v(1-v) peaks at v = 0.5; for example v 0.5, 16 ms elapsed
                        // and a target velocity of 2 give 16 * 1.0 * 2 = 32 pixels, while v 0.25
                        // gives 16 * 0.75 * 2 = 24.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.targetVelocityY).toInt()
                        scroller.list.scrollListBy(delta)
                        // Posting on every animation frame keeps scrolling until the check above
                        // ends it.
                        targetView.postOnAnimation(this)
                    }
                }
            }
            3 -> {
                val freeChannelActivity = target as FreeChannelPlayerActivity
                if (freeChannelActivity.inputLocked) {
                    // Milliseconds left until lastActivityTime, clamped so a time already past
                    // gives 0 and not a negative count.
                    val max = Math.max(0L, freeChannelActivity.lastActivityTime - SystemClock.uptimeMillis())
                    // Rounds up to whole seconds: 1500 ms shows 2, 1 ms shows 1, and 0 ms shows 0.
                    val seconds = (999L + max) / 1000L
                    freeChannelActivity.titleText.setText(freeChannelActivity.getString(R.string.ad_countdown, java.lang.Long.valueOf(seconds)))
                    if (max > 0L) {
                        // Ticks every quarter second while time remains; the tick that computes 0
                        // shows 0 and posts nothing, and when input is not locked nothing is shown
                        // or posted.
                        freeChannelActivity.hideHandler.postDelayed(this, 250L)
                    }
                }
            }
            4 -> {
                val homeFragment = target as HomeFragment
                // Refreshes every 10 seconds while the fragment is added; the first run after it
                // is detached posts nothing, so the loop ends for good.
                if (homeFragment.isAdded) {
                    homeFragment.refreshData()
                    homeFragment.handler.postDelayed(this, 10000L)
                }
            }
            5 -> {
                val loginActivity = target as LoginActivity
                val str = loginActivity.sessionId
                // The poll is sent only when a session id exists, with it as the only request
                // field, and LoginUpdateCallback handles the reply.
                if (str != null) {
                    val hashMap = HashMap<String, String>()
                    hashMap["session_id"] = str
                    loginActivity.api.pollTvSession(hashMap).enqueue(LoginUpdateCallback(loginActivity, 1) as retrofit2.Callback<com.belbezo.apptv.model.PollResponse>)
                }
                // Posted every 3 seconds whether or not a session id exists, so this branch never
                // stops its own loop.
                loginActivity.mainHandler.postDelayed(this, 3000L)
            }
            6 -> {
                val subscriptionActivity = target as SubscriptionActivity
                // Nothing runs or is posted while finished is false, and the loop also ends once
                // the activity is finishing.
                if (subscriptionActivity.finished) {
                    if (subscriptionActivity.isFinishing) return
                    val reference = subscriptionActivity.statusText
                    if (reference != null) {
                        subscriptionActivity.services.getPaymentStatus(reference).enqueue(PaymentCallback(subscriptionActivity, 1) as retrofit2.Callback<com.belbezo.apptv.model.PaymentStatusResponse>)
                    }
                    // Each poll is followed by another five seconds later, while the conditions
                    // above hold.
                    subscriptionActivity.mainHandler.postDelayed(this, 5000L)
                }
            }
            7 -> {
                val fragmentActivity = target as BackPressHelper
                // Only the two known state-loss failures are swallowed.
                try {
                    // Each caught exception is compared by its exact message; an
                    // IllegalStateException or NullPointerException with any other message,
                    // including a null one, is rethrown.
                    BackPressHelper.n(fragmentActivity)
                } catch (e: IllegalStateException) {
                    val message = e.message
                    val str2 = "Can not perform this action after onSaveInstanceState"
                    if (!TextUtils.equals(message, str2)) {
                        throw e
                    }
                } catch (e2: NullPointerException) {
                    val message2 = e2.message
                    val str3 = "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                    if (!TextUtils.equals(message2, str3)) {
                        throw e2
                    }
                }
            }
            8 -> {
                val manager = target as glide.RequestManager
                manager.q.j(manager)
            }
            9 -> (target as ApiConnection).handleConnected()
            10 -> {
                val client = ((target as SignOutTask).connection as ApiConnection).client
                client.d(client.javaClass.name.plus(" disconnecting because it was signed out."))
            }
            11 -> throw NullPointerException()
            12 -> {
                val switchingDrawable = target as SwitchingDrawable
                // The drawable's animation is started and it is then invalidated, so it draws
                // again in the new state.
                switchingDrawable.animate(true)
                switchingDrawable.invalidateSelf()
            }
            13 -> {
                val listView = target as HoverListView
                // The pending hover resolve is cleared before the drawable state is refreshed, so
                // that refresh sees none pending.
                listView.pendingHoverResolve = null
                listView.drawableStateChanged()
            }
            16 -> {
                val cleaner = target as ReferenceCleaner
                // Blocks on the reference queue until the thread is interrupted.
                while (true) {
                    try {
                        // remove() has no timeout, so each pass blocks until a reference is
                        // enqueued and then releases it through the cleaner.
                        cleaner.release((cleaner.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                    } catch (e3: InterruptedException) {
                        // This restores the interrupt status that the caught exception cleared,
                        // and the thread ends, since a further remove() would throw at once.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            17 -> {
                val trigger = target as UploadTrigger
                trigger.controller.processUploads()
            }
            18 -> {
                val connection = target as ServiceConnectionHandler
                val client = connection.client
                val runtime = client.runtime as MeasurementRuntime
                val context = runtime.context
                val componentName = ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService")
                // Reports a disconnect for the measurement service component, naming it with the
                // runtime's context.
                ServiceClient.onServiceDisconnected(client, componentName)
            }
            19 -> {
                val future = target as MergedRunnable
                val connection = future.q as ServiceConnectionHandler
                val client = connection.client
                val scheduler = (client.runtime as MeasurementRuntime).scheduler
                // The scheduler is checked first and the ClientTask is posted to it, not run
                // inline on this thread.
                MeasurementRuntime.ensureThreadComponent(scheduler)
                scheduler.post(ClientTask(client, 2))
            }
            20 -> {
                val transition = target as BackgroundTransition
                val tracker = transition.owner.activityTracker as ActivityTracker
                // The order matters: the background flag is stored, the tracker is marked as in
                // background, engagement is closed, and only then is the service told and an
                // upload scheduled.
                tracker.checkOnWorkerThread()
                val runtime = tracker.runtime as MeasurementRuntime
                val logger = runtime.logger
                MeasurementRuntime.ensureThreadComponent(logger)
                logger.debug.log("Application going to the background")
                val preferences = runtime.preferences
                MeasurementRuntime.ensureComponent(preferences)
                preferences.backgroundFlag.set(true)
                tracker.checkOnWorkerThread()
                tracker.inBackground = true
                val config = runtime.config
                // Unless the config skips engagement, elapsedMillis is recorded as engagement and
                // the engagement timeout is cancelled, so it cannot fire after the app is in the
                // background.
                if (!config.skipsEngagement()) {
                    val elapsed = transition.elapsedMillis
                    val recorder = tracker.engagementRecorder
                    recorder.recordEngagement(elapsed, false, false)
                    (recorder.timeout as EngagementTimeout).cancel()
                }
                val logger2 = runtime.logger
                MeasurementRuntime.ensureThreadComponent(logger2)
                logger2.verbose.logValue(transition.timestampMillis, "Application backgrounded at: timestamp_millis")
                val frontend = runtime.frontend
                MeasurementRuntime.ensureFrontendComponent(frontend)
                frontend.checkOnWorkerThread()
                frontend.checkInitialized()
                val frontendRuntime = frontend.runtime as MeasurementRuntime
                val client = frontendRuntime.serviceClient()
                client.checkOnWorkerThread()
                client.checkInitialized()
                // A remote service older than version 242600 is not told about the background transition.
                var notifyService = true
                if (client.usesRemoteService()) {
                    val utils = (client.runtime as MeasurementRuntime).utils
                    MeasurementRuntime.ensureComponent(utils)
                    if (utils.serviceVersion() < 242600) {
                        notifyService = false
                    }
                }
                if (notifyService) {
                    val client2 = frontendRuntime.serviceClient()
                    client2.checkOnWorkerThread()
                    client2.checkInitialized()
                    // App metadata is built and handed to the service client inside a
                    // ServiceCallTask, which runOnService carries out.
                    val metadata = client2.buildAppMetadata(true)
                    client2.runOnService(ServiceCallTask(client2, metadata, 2))
                }
                // The minimum latency stays at 1000 ms when the package matches the server config;
                // otherwise it comes from the per-package latency flag, and nothing is scheduled
                // unless the sgtm upload flag is on.
                var latency = 1000L
                if (config.isEnabled(null, MeasurementFlags.sgtmUpload)) {
                    val utils = runtime.utils
                    MeasurementRuntime.ensureComponent(utils)
                    val context2 = runtime.context
                    if (!utils.matchesServer(context2.packageName, config.serverConfig)) {
                        latency = config.getLong(context2.packageName, MeasurementFlags.sgtmUploadLatency)
                    }
                    MeasurementRuntime.ensureThreadComponent(logger2)
                    logger2.info.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    MeasurementRuntime.ensureUploader(runtime.batchUploader)
                    runtime.batchUploader.schedule(latency)
                }
            }
            21 -> {
                val uploader = target as UploadController
                // Each upload component is built, initialized and only then assigned to the
                // uploader, on the worker thread, so no field refers to a half-set-up component.
                uploader.scheduler().checkOnWorkerThread()
                uploader.uploadHelper = UploadHelper(uploader)
                val store = UploadStore(uploader)
                store.initialize()
                uploader.store = store
                val config = uploader.config()
                val configSource = uploader.configSource
                Preconditions.checkNotNull(configSource)
                config.configSource = configSource
                val uploadState = UploadState(uploader)
                uploadState.initialize()
                uploader.uploadState = uploadState
                val eventFilters = EventFilterStore(uploader)
                eventFilters.initialize()
                uploader.eventFilters = eventFilters
                val remoteConfig = RemoteConfigLoader(uploader, 1)
                remoteConfig.initialize()
                uploader.remoteConfig = remoteConfig
                val session = SessionStore(uploader)
                session.initialize()
                uploader.session = session
                uploader.trigger = UploadTrigger(uploader)
                // A count mismatch is only logged as an error; initialization still finishes and
                // the initialized flag is still set.
                if (uploader.registeredComponents != uploader.expectedComponents) {
                    uploader.logger().error.logValues(uploader.registeredComponents, uploader.expectedComponents, "Not all upload components initialized")
                }
                uploader.initialized.set(true)
                uploader.logger().info.log("UploadController is now fully initialized")
                uploader.scheduler().checkOnWorkerThread()
                val store1 = uploader.store
                UploadController.requireInitialized(store1)
                store1.cleanUp()
                val store2 = uploader.store
                UploadController.requireInitialized(store2)
                store2.checkOnWorkerThread()
                store2.checkInitialized()
                if (store2.hasDatabase()) {
                    val maxAge = MeasurementFlags.triggerUriMaxAge
                    // A max age of 0 turns stale-URI cleanup off.
                    if ((maxAge.get(null) as Long) != 0L) {
                        val database = store2.database()
                        val runtime = store2.runtime as MeasurementRuntime
                        // Deletes rows whose timestamp is more than maxAge away from now in either
                        // direction; with now 5000 and maxAge 1000, rows at 3500 and 6200 both go,
                        // while 4500 stays.
                        val delete = database.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(System.currentTimeMillis().toString(), maxAge.get(null).toString())
                        )
                        if (delete > 0) {
                            val logger = runtime.logger
                            MeasurementRuntime.ensureThreadComponent(logger)
                            logger.info.logValue(delete, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // The stored timestamp is set only when it is still 0, so later runs keep the
                // first value.
                if (uploader.uploadState.timestamp.get() == 0L) {
                    val timestamp = uploader.uploadState.timestamp
                    timestamp.set(System.currentTimeMillis())
                }
                // Uploads are processed only after every component is ready and the stale data is
                // cleared.
                uploader.processUploads()
            }
            22 -> {
                val runtime = target as MeasurementRuntime
                val utils = runtime.utils
                MeasurementRuntime.ensureComponent(utils)
                utils.checkOnWorkerThread()
                // Only an eligibility of exactly 1 goes on; any other value logs a warning and
                // returns without starting work.
                if (utils.triggerEligibility() != 1L) {
                    val logger = runtime.logger
                    MeasurementRuntime.ensureThreadComponent(logger)
                    logger.warning.log("registerTrigger called but app not eligible")
                    return
                }
                val frontend = runtime.frontend
                MeasurementRuntime.ensureFrontendComponent(frontend)
                frontend.checkOnWorkerThread()
                val pendingTask = frontend.pendingTask
                if (pendingTask != null) {
                    // A pending frontend task is cancelled before a new FrontendTask starts on its
                    // own fresh thread.
                    pendingTask.cancel()
                }
                MeasurementRuntime.ensureFrontendComponent(frontend)
                val frontendTask = FrontendTask(frontend, 3)
                val thread = Thread(frontendTask)
                thread.start()
            }
            23 -> {
                val runtime = (target as RuntimeHolder).runtime as MeasurementRuntime
                MeasurementRuntime.ensureUploader(runtime.batchUploader)
                // The batch upload delay comes from the upload delay flag, read with no package.
                runtime.batchUploader.schedule(MeasurementFlags.uploadDelay.get(null) as Long)
            }
            else -> {
                val holder = target as ListenerHolder
                // Covers kinds 14 and 15 and any other unmatched kind; the listener is read and
                // notified under the holder's lock, and nothing happens when it is null.
                synchronized(holder.lock) {
                    val listener = holder.listener as TaskListener?
                    if (listener != null) {
                        listener.notifyListener()
                    }
                }
            }
        }
    }
}
