/*
 * Declares the Dagger component tree: SingletonC is the root, and each builder module below makes
 * one component a child of whichever component installs it. Following those modules, the chain
 * runs SingletonC, ActivityRetainedC, ActivityC, FragmentC, ViewWithFragmentC. ViewC hangs under
 * ActivityC, ViewModelC under ActivityRetainedC and ServiceC under SingletonC. Each parent also
 * implements the builder entry point for each child, which is how lifecycle code reaches a child's
 * builder. Objects get their fields through the injector interfaces a component implements, such
 * as MainActivity through ActivityC.
 */
package com.galvedex.fashionillustration;

import com.galvedex.common.UtilsModule;
import com.galvedex.core_analytics.AnalyticsBindModule;
import com.galvedex.core_data.DataModule;
import com.galvedex.core_store.StoreModule;
import com.galvedex.core_store.offer.OfferFragment_GeneratedInjector;
import com.galvedex.fashionillustration.ui.StartFragment_GeneratedInjector;
import com.galvedex.feature_draw_screen.ai.AiScreenViewModel_HiltModules;
import com.galvedex.feature_free_draw.ui.AiFragment_GeneratedInjector;
import com.galvedex.feature_free_draw.ui.DrawingFragment_GeneratedInjector;
import com.galvedex.feature_free_draw.ui.viewModels.AiViewModel_HiltModules;
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel_HiltModules;
import com.galvedex.feature_free_draw.ui.viewModels.LessonsViewModel_HiltModules;
import com.galvedex.feature_free_draw.ui.viewModels.ProjectsViewModel_HiltModules;
import com.galvedex.feature_lessons.ui.LessonsFragment_GeneratedInjector;
import com.galvedex.feature_projects.ProjectsFragment_GeneratedInjector;
import com.galvedex.feature_templates.TemplateSelectionFragment_GeneratedInjector;
import com.galvedex.feature_templates.TemplatesViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {

    @Component(modules = {AnalyticsBindModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class, ApplicationContextModule.class, DataModule.class, DataModule.AiModule.class, DataModule.BindModule.class, DataModule.PrefsModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, StoreModule.class, UtilsModule.class})
    @Singleton
    public static abstract class SingletonC implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    /**
     * Only a namespace for the nested types; it is never instantiated.
     */
    private App_HiltComponents() {
    }

    /**
     * Holds the view-model KeyModule entries. Each of its eight entries has a matching BindsModule
     * entry in ViewModelC, so a view model added to one list needs the other too. LessonsViewModel
     * and ProjectsViewModel each exist in two packages, so the second of each is written fully
     * qualified. ActivityCBuilderModule and ViewModelCBuilderModule make ActivityC and ViewModelC
     * its children.
     */
    @Subcomponent(modules = {AiScreenViewModel_HiltModules.KeyModule.class, AiViewModel_HiltModules.KeyModule.class, ActivityCBuilderModule.class, ViewModelCBuilderModule.class, DrawingViewModel_HiltModules.KeyModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, LessonsViewModel_HiltModules.KeyModule.class, com.galvedex.feature_lessons.ui.LessonsViewModel_HiltModules.KeyModule.class, ProjectsViewModel_HiltModules.KeyModule.class, com.galvedex.feature_projects.ProjectsViewModel_HiltModules.KeyModule.class, TemplatesViewModel_HiltModules.KeyModule.class})
    @ActivityRetainedScoped
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Per-activity component that fills MainActivity, so anything MainActivity injects must be
     * bound here or in an ancestor. Its builder modules make FragmentC and ViewC its children.
     */
    @Subcomponent(modules = {FragmentCBuilderModule.class, ViewCBuilderModule.class, HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class})
    @ActivityScoped
    public static abstract class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Per-fragment component implementing injectors for seven fragment types; a fragment whose
     * injector is not listed here has no injection method. Its one module makes ViewWithFragmentC
     * its only child.
     */
    @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
    @FragmentScoped
    public static abstract class FragmentC implements OfferFragment_GeneratedInjector, StartFragment_GeneratedInjector, AiFragment_GeneratedInjector, DrawingFragment_GeneratedInjector, LessonsFragment_GeneratedInjector, ProjectsFragment_GeneratedInjector, TemplateSelectionFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Child of ActivityC with no modules of its own, so every binding it offers comes from an
     * ancestor.
     */
    @Subcomponent
    @ViewScoped
    public static abstract class ViewC implements ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    @Subcomponent
    @ViewScoped
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * One instance per view model. Its BindsModule entries pair with the KeyModule entries in
     * ActivityRetainedC, and HiltViewModelFactory obtains these bindings through the entry point
     * implemented here.
     */
    @Subcomponent(modules = {AiScreenViewModel_HiltModules.BindsModule.class, AiViewModel_HiltModules.BindsModule.class, DrawingViewModel_HiltModules.BindsModule.class, HiltWrapper_HiltViewModelFactory_ViewModelModule.class, LessonsViewModel_HiltModules.BindsModule.class, com.galvedex.feature_lessons.ui.LessonsViewModel_HiltModules.BindsModule.class, ProjectsViewModel_HiltModules.BindsModule.class, com.galvedex.feature_projects.ProjectsViewModel_HiltModules.BindsModule.class, TemplatesViewModel_HiltModules.BindsModule.class})
    @ViewModelScoped
    public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Child of SingletonC with no modules, so it exposes only bindings from the root.
     */
    @Subcomponent
    @ServiceScoped
    public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Listing ActivityRetainedC as a subcomponent attaches it under whichever component installs
     * this module, here SingletonC. Every builder module below follows the same pattern.
     */
    @Module(subcomponents = {ActivityRetainedC.class})
    interface ActivityRetainedCBuilderModule {
        // @Binds aliases the nested builder to Hilt's interface, so a request for
        // ActivityRetainedComponentBuilder receives ActivityRetainedC.Builder.
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Installed by SingletonC, which places ServiceC directly under the root.
     */
    @Module(subcomponents = {ServiceC.class})
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    /**
     * Installed by ActivityRetainedC rather than SingletonC, so an ActivityC can only be built
     * inside an activity-retained component.
     */
    @Module(subcomponents = {ActivityC.class})
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Installed by ActivityC, which places FragmentC under the activity component.
     */
    @Module(subcomponents = {FragmentC.class})
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed by ActivityC alongside FragmentCBuilderModule, which makes ViewC and FragmentC
     * siblings.
     */
    @Module(subcomponents = {ViewC.class})
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed only by FragmentC, the one component where ViewWithFragmentC can be built.
     */
    @Module(subcomponents = {ViewWithFragmentC.class})
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed by ActivityRetainedC, so view-model components are children of the retained
     * component rather than of ActivityC.
     */
    @Module(subcomponents = {ViewModelC.class})
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }
}
