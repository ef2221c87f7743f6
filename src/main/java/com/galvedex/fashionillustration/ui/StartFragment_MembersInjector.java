/*
 * Fills a StartFragment's injected field. injectMembers asks the provider for one StoreInteractor
 * at injection time and passes it to the static injectStoreInteractor, which assigns the
 * fragment's field directly. Callers that already hold an instance can call the static setter
 * alone.
 */
package com.galvedex.fashionillustration.ui;

import com.galvedex.core_store.StoreInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  // The provider is queried again on each injectMembers call, so which instance arrives depends on
  // how the provider is scoped.
  private final Provider<StoreInteractor> storeInteractorProvider;

  public StartFragment_MembersInjector(Provider<StoreInteractor> storeInteractorProvider) {
    this.storeInteractorProvider = storeInteractorProvider;
  }

  public static MembersInjector<StartFragment> create(
      Provider<StoreInteractor> storeInteractorProvider) {
    return new StartFragment_MembersInjector(storeInteractorProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    injectStoreInteractor(instance, storeInteractorProvider.get());
  }

  public static void injectStoreInteractor(StartFragment instance,
      StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }
}
