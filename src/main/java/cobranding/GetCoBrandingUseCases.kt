package cobranding

import app.config.CoBrandingConfig
import app.provider.AppConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The co-branding of the partner the user came through. The partner's entity is set when the
 * server reports it; co-branding shows only while the configuration enables it and does not hide
 * it.
 */
open class GetCoBrandingUseCases(private val appConfiguration: AppConfiguration) {

    private val entity = MutableStateFlow<CoBrandingEntity?>(null)

    /** Records the partner's co-branding; null drops it. */
    fun update(value: CoBrandingEntity?) {
        entity.value = value
    }

    private val isShown: Boolean
        get() = appConfiguration.coBranding.let { it.isEnabled && !it.isHidden }

    /** Each co-branding the partner gets, as a Result: a failure while co-branding is off. */
    operator fun invoke(): Flow<Result<CoBrandingEntity>> =
        entity.filterNotNull().map { value ->
            if (isShown) Result.success(value) else Result.failure(IllegalStateException("Co-branding is off"))
        }

    /** The hub's name for invoke. */
    fun observe(): Flow<Result<CoBrandingEntity>> = invoke()

    /** The publications list's name for invoke. */
    fun load(): Flow<Result<CoBrandingEntity>> = invoke()

    /** The current co-branding banner; throws while there is none or co-branding is off. */
    fun getCoBranding(): CoBrandingConfig {
        check(isShown) { "Co-branding is off" }
        val value = entity.value ?: throw IllegalStateException("No co-branding")
        return CoBrandingConfig(value.colors ?: emptyList(), value.colorAngle, value.textColor, value.logoSvg, value.bannerText)
    }
}
