package com.galvedex.common

import dagger.Module

/** Listed in the singleton component; common's classes are built through their @Inject constructors. */
@Module
object UtilsModule
