/*
 * Sets up the data layer's dependency graph: one Room database whose DAOs are handed out per
 * request, and one OkHttp client shared by two Retrofit APIs with separate base URLs. It also
 * binds interfaces to implementations for repositories and preferences, and builds the AI use
 * cases over the bound AiRepository. Providers marked @Singleton run once per component, so the
 * database, client, interceptor, both APIs and every use case are created a single time; the DAO
 * providers are unscoped.
 */
package com.galvedex.core_data

import android.content.Context
import androidx.room.Room
import com.galvedex.core_data.ai_data.AiApi
import com.galvedex.core_data.ai_data.AiRemoveBackgroundApi
import com.galvedex.core_data.ai_data.AiRepositoryImpl
import com.galvedex.core_data.ai_data.DataStore
import com.galvedex.core_data.ai_data.PreferencesManager
import com.galvedex.core_data.db.AppDatabase
import com.galvedex.core_data.db.daos.BitmapDao
import com.galvedex.core_data.db.daos.ProjectDao
import com.galvedex.core_data.repository_impls.ProjectRepositoryImpl
import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository
import com.galvedex.core_domain.ai_domain.domain.usecase.GenerateAiUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.RemoveBackgroundUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.AddAiBitmapUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.DeleteAiBitmapUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.GetAllAiBitmapsUseCase
import com.galvedex.core_domain.project_domain.repositories.ProjectRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object DataModule {

    @Module
    abstract class BindModule {
        @Binds
        abstract fun bindProjectRepository(
            impl: ProjectRepositoryImpl
        ): ProjectRepository
    }

    /**
     * Every AI use case provided below receives the AiRepositoryImpl bound here.
     */
    @Module
    abstract class AiModule {
        @Binds
        abstract fun bindAiRepository(
            impl: AiRepositoryImpl
        ): AiRepository
    }

    @Module
    abstract class PrefsModule {
        @Binds
        abstract fun bindPrefsManager(
            impl: DataStore
        ): PreferencesManager
    }

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        // The file name fixes where data persists across launches; if the stored version has no
        // migration path to the current schema, Room throws on open, so each new version needs its
        // migration added here.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "app_database"
        ).addMigrations(AppDatabase.migration1to2)
            .build()
    }

    /**
     * Unscoped, so Dagger calls projectDao() for every injection, while the singleton database
     * underneath is shared.
     */
    @Provides
    fun provideProjectDao(db: AppDatabase): ProjectDao = db.projectDao()

    @Provides
    fun provideBitmapDao(db: AppDatabase): BitmapDao = db.bitmapDao()

    @Provides
    @Singleton
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // Connect, write and read timeouts are each 180 seconds, so a stalled AI request can wait
        // up to three minutes in a phase before failing with a timeout.
        return OkHttpClient.Builder()
            .connectTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // BODY level covers request and response headers and full bodies for any client this
            // interceptor is added to.
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Provides
    @Singleton
    fun provideAiApi(client: OkHttpClient): AiApi {
        // The base URL comes from the JVM system property ai.generation.url, with the given
        // default when the property is unset; Gson converts request and response bodies.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("ai.generation.url", "https://generation-service.example"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AiApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAiDeleteBackgroundApi(client: OkHttpClient): AiRemoveBackgroundApi {
        // This is a separate Retrofit instance, so this API gets its own base URL from
        // ai.remove_bg.url while sharing the client's timeouts and connection pool.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("ai.remove_bg.url", "https://bg-removal-service.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AiRemoveBackgroundApi::class.java)
    }

    /**
     * Use cases are singletons, each built over the AiRepository it receives by constructor.
     */
    @Provides
    @Singleton
    fun provideAiGenerationUseCase(
        aiRepository: AiRepository
    ): GenerateAiUseCase {
        // The use case is constructed here rather than by Dagger, so a new constructor parameter
        // must also be passed in this call.
        return GenerateAiUseCase(aiRepository)
    }

    @Provides
    @Singleton
    fun provideRemoveBackgroundUseCase(
        aiRepository: AiRepository
    ): RemoveBackgroundUseCase {
        return RemoveBackgroundUseCase(aiRepository)
    }

    @Provides
    @Singleton
    fun provideAddAiBitmapUseCase(
        aiRepository: AiRepository
    ): AddAiBitmapUseCase {
        return AddAiBitmapUseCase(aiRepository)
    }

    @Provides
    @Singleton
    fun provideDeleteAiBitmapUseCase(
        aiRepository: AiRepository
    ): DeleteAiBitmapUseCase {
        return DeleteAiBitmapUseCase(aiRepository)
    }

    @Provides
    @Singleton
    fun getAllAiBitmapUseCase(
        aiRepository: AiRepository
    ): GetAllAiBitmapsUseCase {
        // The provider name breaks the provide pattern, but Dagger matches by return type, so the
        // name has no effect on injection.
        return GetAllAiBitmapsUseCase(aiRepository)
    }

}
