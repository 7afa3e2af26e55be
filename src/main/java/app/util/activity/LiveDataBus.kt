/*
 * Keyed registry of LiveData channels whose observers receive only values set after they register.
 * getChannel creates one VersionedLiveData per key on first request and returns that same instance
 * afterward. VersionedLiveData registers each observer while the stored version reads as unset. It
 * then uses reflection on LiveData's private fields to copy the current version into the
 * observer's wrapper. A single shared bus comes from getInstance.
 */
package app.util.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

/**
 * 管理所有的LiveData
 */
class LiveDataBus {
    /**
     * One channel per key, created lazily; entries are never removed.
     */
    private val channels: MutableMap<String, MutableLiveData<*>> = HashMap()

    /**
     * 通过同步方法获取LiveData
     */
    @Synchronized
    fun <T : Any> getChannel(key: String, type: Class<T>?): VersionedLiveData<T> {
        if (!channels.containsKey(key)) {
            channels[key] = VersionedLiveData<T>()
        }
        return channels[key] as VersionedLiveData<T>
    }

    class VersionedLiveData<T : Any?> : MutableLiveData<T>() {
        /**
         * 将observer的mLastVersion同步为LiveData当前的mVersion，
         * 使新注册的observer不会收到注册之前发送的数据
         */
        fun syncObserverVersion(observer: Observer<in T>) {
            try {
                val observersField = LiveData::class.java.getDeclaredField("mObservers")
                observersField.setAccessible(true)
                val obj: Any? = observersField.get(this)
                // The get method of mObservers looks up the entry for this observer; if the
                // observer is not registered, the method returns without changes.
                val methodGet = obj!!.javaClass.getDeclaredMethod("get", Any::class.java)
                methodGet.setAccessible(true)
                val entry: Map.Entry<*, *>? = methodGet.invoke(obj, observer) as? Map.Entry<*, *>
                val observerWrapper: Any = entry?.value ?: return
                // mLastVersion lives on the wrapper's superclass, which both the lifecycle-bound
                // and the always-active wrappers share.
                val field: Field? = observerWrapper.javaClass.superclass?.getDeclaredField("mLastVersion")
                field?.setAccessible(true)
                val versionField = LiveData::class.java.getDeclaredField("mVersion")
                versionField.setAccessible(true)
                val version: Any? = versionField[this]
                // E.g. with mVersion 3 the wrapper's last version becomes 3, so the next setValue,
                // version 4, is the first one delivered.
                field?.set(observerWrapper, version)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Syncing must follow registration, because the wrapper entry exists only once super
            // has added it.
            withoutStickyValue { super.observe(owner, observer) }
            syncObserverVersion(observer)
        }

        override fun observeForever(observer: Observer<in T>) {
            withoutStickyValue { super.observeForever(observer) }
            syncObserverVersion(observer)
        }

        /**
         * Registers while mVersion reads as unset, so an observer that is active at once is not
         * handed the value sent before it registered.
         */
        private fun withoutStickyValue(register: () -> Unit) {
            val versionField = LiveData::class.java.getDeclaredField("mVersion")
            versionField.setAccessible(true)
            val version: Any? = versionField[this]
            versionField[this] = -1
            try {
                register()
            } finally {
                versionField[this] = version
            }
        }
    }

    companion object {
        /**
         * Created eagerly when the companion is first loaded.
         */
        private val INSTANCE: LiveDataBus = LiveDataBus()

        /**
         * 获取单例
         */
        @JvmStatic
        fun getInstance(): LiveDataBus {
            return INSTANCE
        }
    }
}
