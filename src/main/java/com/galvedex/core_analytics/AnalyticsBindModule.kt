/*
 * Dagger module that binds AnalyticSenderImpl as the injected AnalyticSender implementation.
 */
package com.galvedex.core_analytics

import dagger.Binds
import dagger.Module

@Module
abstract class AnalyticsBindModule {

    @Binds
    abstract fun bindAnalyticSender(
        impl: AnalyticSenderImpl
    ): AnalyticSender
}
