/*
 * Registers the app's screen view models by fully qualified class name and builds each one on
 * demand with its repositories and services. The constructor gives every view model its own
 * SwitchingProvider tagged with an integer id, and getViewModelFactories pairs each class name
 * with that provider. A provider's get() switches on its id to construct the matching view model.
 * Services come from the shared SingletonComponentImpl, and its providers are read only when a
 * view model is built, not when this map is created. The id set in the constructor, the map key
 * and the switch case must all agree, because nothing checks at runtime that a key's provider
 * builds the class it names.
 */
package app.viewmodel2;

import com.google.common.collect.ImmutableMap;
import com.ximalaya.ting.app.manager.update.view.UpdateViewModel;
import com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;
import com.ximalaya.ting.app.ui.announcer.AnnouncerViewModel;
import com.ximalaya.ting.app.ui.card.CardDetailRepository;
import com.ximalaya.ting.app.ui.card.CardDetailViewModel;
import com.ximalaya.ting.app.ui.category.category.CategoryDetailViewModel;
import com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailViewModel;
import com.ximalaya.ting.app.ui.category.child.ChildCategoryRepository;
import com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModel;
import com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryRepository;
import com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryViewModel;
import com.ximalaya.ting.app.ui.category.single.CategorySingleViewModel;
import com.ximalaya.ting.app.ui.category.single.SingleCategoryRepository;
import com.ximalaya.ting.app.ui.category.top.VipCategoryViewModel;
import com.ximalaya.ting.app.ui.demo.repository.DemoListRepository;
import com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel;
import com.ximalaya.ting.app.ui.hotip.HotIPRepository;
import com.ximalaya.ting.app.ui.hotip.album.IPAlbumViewModel;
import com.ximalaya.ting.app.ui.listenlist.ListenListRepository;
import com.ximalaya.ting.app.ui.listenlist.ListenListViewModel;
import com.ximalaya.ting.app.ui.login.repository.LoginRepository;
import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel;
import com.ximalaya.ting.app.ui.main.MainRepository;
import com.ximalaya.ting.app.ui.main.MainViewModel;
import com.ximalaya.ting.app.ui.main.common.CommonViewModel;
import com.ximalaya.ting.app.ui.main.common.repository.CommonPageRepository;
import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;
import com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel;
import com.ximalaya.ting.app.ui.main.radio.RadioRepository;
import com.ximalaya.ting.app.ui.main.radio.RadioViewModel;
import com.ximalaya.ting.app.ui.main.radio.SelectCityRepository;
import com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel;
import com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModel;
import com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModel;
import com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModel;
import com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModel;
import com.ximalaya.ting.app.ui.onekeylisten.repository.OneKeyListenRepository;
import com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModel;
import com.ximalaya.ting.app.ui.panoramic.PanoramicRepository;
import com.ximalaya.ting.app.ui.panoramic.PanoramicViewModel;
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel;
import com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModel;
import com.ximalaya.ting.app.ui.rank.group.RankGroupRepository;
import com.ximalaya.ting.app.ui.rank.group.RankGroupViewModel;
import com.ximalaya.ting.app.ui.recently.RecentlyListenViewModel;
import com.ximalaya.ting.app.ui.scene.SceneRepository;
import com.ximalaya.ting.app.ui.scene.SceneViewModel;
import com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel;
import com.ximalaya.ting.app.ui.settings.SettingsRepository;
import com.ximalaya.ting.app.ui.settings.SettingsViewModel;
import com.ximalaya.ting.app.ui.settings.VersionViewModel;
import com.ximalaya.ting.app.ui.similar.SimilarRepository;
import com.ximalaya.ting.app.ui.similar.SimilarViewModel;

import javax.inject.Provider;

/**
 * Maps view model class names to providers that build those view models with their dependencies.
 */
public final class ViewModelFactoryMap extends ViewModelComponentBase {
    /**
     * Source of every service injected below. Its provider fields are read only inside
     * SwitchingProvider.get() and createUserRepository, so no service is requested until the first
     * get() on a provider that needs it.
     */
    public final SingletonComponentImpl singletonComponentImpl;
    /**
     * One provider per view model, 35 in all. Each is final and created once in the constructor,
     * so every map returned by getViewModelFactories holds these same provider objects. A provider
     * caches nothing, so each get() on it still builds a new view model.
     */
    public final SwitchingProvider agreementViewModelProvider;
    public final SwitchingProvider albumDetailViewModelProvider;
    public final SwitchingProvider announcerViewModelProvider;
    public final SwitchingProvider cardDetailViewModelProvider;
    public final SwitchingProvider categoryDetailViewModelProvider;
    public final SwitchingProvider categorySingleViewModelProvider;
    public final SwitchingProvider childCategoryDetailViewModelProvider;
    public final SwitchingProvider commonViewModelProvider;
    public final SwitchingProvider demoListViewModelProvider;
    public final SwitchingProvider iPAlbumViewModelProvider;
    public final SwitchingProvider listenListViewModelProvider;
    public final SwitchingProvider loginViewModelProvider;
    public final SwitchingProvider mainViewModelProvider;
    public final SwitchingProvider masterCategoryViewModelProvider;
    public final SwitchingProvider mineViewModelProvider;
    public final SwitchingProvider myCouponViewModelProvider;
    public final SwitchingProvider myListenHistoryViewModelProvider;
    public final SwitchingProvider myPurchaseViewModelProvider;
    public final SwitchingProvider mySubscriptionViewModelProvider;
    public final SwitchingProvider oneKeyListenViewModelProvider;
    public final SwitchingProvider panoramicCategoryViewModelProvider;
    public final SwitchingProvider panoramicViewModelProvider;
    public final SwitchingProvider playerViewModelProvider;
    public final SwitchingProvider radioViewModelProvider;
    public final SwitchingProvider rankDetailViewModelProvider;
    public final SwitchingProvider rankGroupViewModelProvider;
    public final SwitchingProvider recentlyListenViewModelProvider;
    public final SwitchingProvider sceneViewModelProvider;
    public final SwitchingProvider searchViewModelProvider;
    public final SwitchingProvider selectCityViewModelProvider;
    public final SwitchingProvider settingsViewModelProvider;
    public final SwitchingProvider similarViewModelProvider;
    public final SwitchingProvider updateViewModelProvider;
    public final SwitchingProvider versionViewModelProvider;
    public final SwitchingProvider vipCategoryViewModelProvider;

    /**
     * Only the singleton component is kept. The ids passed below run from 0 to 34 in the same
     * order as the fields. Each id must equal the case number in SwitchingProvider.get() that
     * builds the view model its field is named for.
     */
    public ViewModelFactoryMap(SingletonComponentImpl singletonComponentImpl,
                               ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        // Set before any provider is created, so this object is already complete when the
        // providers receive a reference to it.
        this.singletonComponentImpl = singletonComponentImpl;
        // Passing this gives each provider a back reference, which it uses to reach the singleton
        // component and createUserRepository. Example: id 0 leads get() to case 0, which builds an
        // AgreementViewModel on a fresh UserRepository.
        agreementViewModelProvider = new SwitchingProvider<>(this, 0);
        albumDetailViewModelProvider = new SwitchingProvider<>(this, 1);
        announcerViewModelProvider = new SwitchingProvider<>(this, 2);
        cardDetailViewModelProvider = new SwitchingProvider<>(this, 3);
        categoryDetailViewModelProvider = new SwitchingProvider<>(this, 4);
        categorySingleViewModelProvider = new SwitchingProvider<>(this, 5);
        childCategoryDetailViewModelProvider = new SwitchingProvider<>(this, 6);
        commonViewModelProvider = new SwitchingProvider<>(this, 7);
        demoListViewModelProvider = new SwitchingProvider<>(this, 8);
        iPAlbumViewModelProvider = new SwitchingProvider<>(this, 9);
        listenListViewModelProvider = new SwitchingProvider<>(this, 10);
        loginViewModelProvider = new SwitchingProvider<>(this, 11);
        mainViewModelProvider = new SwitchingProvider<>(this, 12);
        masterCategoryViewModelProvider = new SwitchingProvider<>(this, 13);
        mineViewModelProvider = new SwitchingProvider<>(this, 14);
        myCouponViewModelProvider = new SwitchingProvider<>(this, 15);
        myListenHistoryViewModelProvider = new SwitchingProvider<>(this, 16);
        myPurchaseViewModelProvider = new SwitchingProvider<>(this, 17);
        mySubscriptionViewModelProvider = new SwitchingProvider<>(this, 18);
        oneKeyListenViewModelProvider = new SwitchingProvider<>(this, 19);
        panoramicCategoryViewModelProvider = new SwitchingProvider<>(this, 20);
        panoramicViewModelProvider = new SwitchingProvider<>(this, 21);
        playerViewModelProvider = new SwitchingProvider<>(this, 22);
        radioViewModelProvider = new SwitchingProvider<>(this, 23);
        rankDetailViewModelProvider = new SwitchingProvider<>(this, 24);
        rankGroupViewModelProvider = new SwitchingProvider<>(this, 25);
        recentlyListenViewModelProvider = new SwitchingProvider<>(this, 26);
        sceneViewModelProvider = new SwitchingProvider<>(this, 27);
        searchViewModelProvider = new SwitchingProvider<>(this, 28);
        selectCityViewModelProvider = new SwitchingProvider<>(this, 29);
        settingsViewModelProvider = new SwitchingProvider<>(this, 30);
        similarViewModelProvider = new SwitchingProvider<>(this, 31);
        updateViewModelProvider = new SwitchingProvider<>(this, 32);
        versionViewModelProvider = new SwitchingProvider<>(this, 33);
        // Id 34 is the last valid one. A provider built with any other id would be accepted here
        // and fail only later, with an AssertionError from get().
        vipCategoryViewModelProvider = new SwitchingProvider<>(this, 34);
    }

    /**
     * Returns a new immutable map on each call, keyed by fully qualified view model class name.
     * The values are the same provider objects every time, so a caller may keep either the map or
     * individual providers.
     */
    @Override
    public final ImmutableMap getViewModelFactories() {
        // The expected size of 35 is only a capacity hint for the builder; the map holds exactly
        // the 35 entries put here. Guava's build() rejects a repeated key with
        // IllegalArgumentException, so each class name may appear only once. To add a view model,
        // add a field, give it id 35 in the constructor, add a put with its class name here, and
        // add a matching case 35 in get().
        return ImmutableMap.builderWithExpectedSize(35).put("com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel", agreementViewModelProvider).put("com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel", albumDetailViewModelProvider).put("com.ximalaya.ting.app.ui.announcer.AnnouncerViewModel", announcerViewModelProvider).put("com.ximalaya.ting.app.ui.card.CardDetailViewModel", cardDetailViewModelProvider).put("com.ximalaya.ting.app.ui.category.category.CategoryDetailViewModel", categoryDetailViewModelProvider).put("com.ximalaya.ting.app.ui.category.single.CategorySingleViewModel", categorySingleViewModelProvider).put("com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailViewModel", childCategoryDetailViewModelProvider).put("com.ximalaya.ting.app.ui.main.common.CommonViewModel", commonViewModelProvider).put("com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel", demoListViewModelProvider).put("com.ximalaya.ting.app.ui.hotip.album.IPAlbumViewModel", iPAlbumViewModelProvider).put("com.ximalaya.ting.app.ui.listenlist.ListenListViewModel", listenListViewModelProvider).put("com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel", loginViewModelProvider).put("com.ximalaya.ting.app.ui.main.MainViewModel", mainViewModelProvider).put("com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModel", masterCategoryViewModelProvider).put("com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel", mineViewModelProvider).put("com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModel", myCouponViewModelProvider).put("com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModel", myListenHistoryViewModelProvider).put("com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModel", myPurchaseViewModelProvider).put("com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModel", mySubscriptionViewModelProvider).put("com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModel", oneKeyListenViewModelProvider).put("com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryViewModel", panoramicCategoryViewModelProvider).put("com.ximalaya.ting.app.ui.panoramic.PanoramicViewModel", panoramicViewModelProvider).put("com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel", playerViewModelProvider).put("com.ximalaya.ting.app.ui.main.radio.RadioViewModel", radioViewModelProvider).put("com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModel", rankDetailViewModelProvider).put("com.ximalaya.ting.app.ui.rank.group.RankGroupViewModel", rankGroupViewModelProvider).put("com.ximalaya.ting.app.ui.recently.RecentlyListenViewModel", recentlyListenViewModelProvider).put("com.ximalaya.ting.app.ui.scene.SceneViewModel", sceneViewModelProvider).put("com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel", searchViewModelProvider).put("com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel", selectCityViewModelProvider).put("com.ximalaya.ting.app.ui.settings.SettingsViewModel", settingsViewModelProvider).put("com.ximalaya.ting.app.ui.similar.SimilarViewModel", similarViewModelProvider).put("com.ximalaya.ting.app.manager.update.view.UpdateViewModel", updateViewModelProvider).put("com.ximalaya.ting.app.ui.settings.VersionViewModel", versionViewModelProvider).put("com.ximalaya.ting.app.ui.category.top.VipCategoryViewModel", vipCategoryViewModelProvider).build();
    }

    /**
     * Builds a separate UserRepository on every call and fills its mUserService from the singleton
     * component. As a result, AgreementViewModel, MineViewModel, MyCouponViewModel and the other
     * callers each receive their own repository object rather than a shared one.
     */
    public final UserRepository createUserRepository() {
        UserRepository repository = new UserRepository();
        // The service is fetched through the provider at this moment, so the repository keeps
        // whatever the singleton's userServiceProvider returns on this call.
        repository.mUserService = singletonComponentImpl.userServiceProvider.get();
        return repository;
    }

    /**
     * Provider that picks its behaviour by an integer id instead of by subclass, so one class
     * serves every view model in the map. It holds no cached value, so every get() constructs a
     * new object graph.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Back reference to the owning map, used to reach singletonComponentImpl and
         * createUserRepository.
         */
        public final ViewModelFactoryMap viewModelCImpl;

        /**
         * Case selector for get(). Valid values are 0 to 34, matching the constructor's
         * assignments.
         */
        public final int id;

        /**
         * Nothing checks id here. An unknown value is stored as given and only fails when get()
         * runs.
         */
        public SwitchingProvider(ViewModelFactoryMap viewModelCImpl, int id) {
            this.viewModelCImpl = viewModelCImpl;
            this.id = id;
        }

        /**
         * The casts to T are unchecked because of type erasure. If a caller declares the wrong T,
         * the ClassCastException surfaces where the caller uses the result, not inside this
         * method.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Each case builds its view model completely, including repositories and injected
            // fields, before returning, so a caller never receives a half-filled object. Services
            // are read through viewModelCImpl from the singleton component's providers at call
            // time.
            switch (id) {
                case 0:
                    // com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel
                    {
                        // A fresh UserRepository is built for each AgreementViewModel and passed
                        // through the constructor rather than assigned to a field.
                        UserRepository repository = viewModelCImpl.createUserRepository();
                        return (T) new AgreementViewModel(repository);
                    }

                case 1:
                    // com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel
                    {
                        AlbumDetailViewModel model = new AlbumDetailViewModel();
                        // Kept in a local so the component is reached once while two services are
                        // read from it.
                        SingletonComponentImpl singleton = viewModelCImpl.singletonComponentImpl;
                        model.userService = singleton.userServiceProvider.get();
                        model.payService = singleton.payServiceProvider.get();
                        return (T) model;
                    }

                // Built with its no-argument constructor alone; no repository or service is set.
                // Cases 4, 13, 24, 32, 33 and 34 follow the same shape.
                case 2:
                    // com.ximalaya.ting.app.ui.announcer.AnnouncerViewModel
                    return (T) new AnnouncerViewModel();

                case 3:
                    // com.ximalaya.ting.app.ui.card.CardDetailViewModel
                    {
                        CardDetailViewModel model = new CardDetailViewModel();
                        // The repository is created with no service assigned, unlike the
                        // bridge-service repositories below.
                        model.repository = new CardDetailRepository();
                        return (T) model;
                    }

                case 4:
                    // com.ximalaya.ting.app.ui.category.category.CategoryDetailViewModel
                    return (T) new CategoryDetailViewModel();

                case 5:
                    // com.ximalaya.ting.app.ui.category.single.CategorySingleViewModel
                    {
                        CategorySingleViewModel model = new CategorySingleViewModel();
                        SingleCategoryRepository repository = new SingleCategoryRepository();
                        // Cases 5 to 10, 20, 21, 25, 27 and 31 share one shape: a new model, a new
                        // repository, the bridge service set on the repository, and then the
                        // repository set on the model. Only the field names vary between them.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 6:
                    // com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailViewModel
                    {
                        ChildCategoryDetailViewModel model = new ChildCategoryDetailViewModel();
                        ChildCategoryRepository repository = new ChildCategoryRepository();
                        // Same shape as case 5, with ChildCategoryRepository in place of
                        // SingleCategoryRepository.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 7:
                    // com.ximalaya.ting.app.ui.main.common.CommonViewModel
                    {
                        CommonViewModel model = new CommonViewModel();
                        CommonPageRepository repository = new CommonPageRepository();
                        // CommonPageRepository names its bridge field mBridgeService instead of
                        // service, so this line differs from cases 5 and 6 only in that name.
                        repository.mBridgeService = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 8:
                    // com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel
                    {
                        DemoListViewModel model = new DemoListViewModel();
                        DemoListRepository repository = new DemoListRepository();
                        // DemoListRepository also uses mBridgeService as its field name.
                        repository.mBridgeService = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 9:
                    // com.ximalaya.ting.app.ui.hotip.album.IPAlbumViewModel
                    {
                        IPAlbumViewModel model = new IPAlbumViewModel();
                        HotIPRepository repository = new HotIPRepository();
                        // The repository type is HotIPRepository even though the model is
                        // IPAlbumViewModel, so the type names do not pair up the way the other
                        // cases do.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 10:
                    // com.ximalaya.ting.app.ui.listenlist.ListenListViewModel
                    {
                        ListenListViewModel model = new ListenListViewModel();
                        ListenListRepository repository = new ListenListRepository();
                        // Same shape as the other bridge-service cases, with ListenListRepository.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 11:
                    // com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel
                    {
                        // LoginRepository receives only the user service and is passed to the
                        // LoginViewModel constructor, not assigned afterwards.
                        LoginRepository repository = new LoginRepository();
                        repository.userService = viewModelCImpl.singletonComponentImpl.userServiceProvider.get();
                        return (T) new LoginViewModel(repository);
                    }

                case 12:
                    // com.ximalaya.ting.app.ui.main.MainViewModel
                    {
                        MainViewModel model = new MainViewModel();
                        MainRepository repository = new MainRepository();
                        // MainViewModel is the only case that puts two services on its repository,
                        // user and bridge, and a third, the player service, directly on the model.
                        SingletonComponentImpl singleton = viewModelCImpl.singletonComponentImpl;
                        repository.mUserService = singleton.userServiceProvider.get();
                        repository.mBridgeService = singleton.bridgeServiceProvider.get();
                        model.repository = repository;
                        model.playerService = singleton.playerServiceProvider.get();
                        return (T) model;
                    }

                case 13:
                    // com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModel
                    return (T) new MasterCategoryViewModel();

                case 14:
                    // com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel
                    {
                        // Cases 14 to 18 share one shape: a new UserRepository from
                        // createUserRepository passed to the view model's constructor. Each view
                        // model therefore gets its own repository instance.
                        UserRepository repository = viewModelCImpl.createUserRepository();
                        return (T) new MineViewModel(repository);
                    }

                case 15:
                    // com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModel
                    {
                        // Same as case 14, for MyCouponViewModel.
                        UserRepository repository = viewModelCImpl.createUserRepository();
                        return (T) new MyCouponViewModel(repository);
                    }

                case 16:
                    // com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModel
                    {
                        // Same as case 14, for MyListenHistoryViewModel.
                        UserRepository repository = viewModelCImpl.createUserRepository();
                        return (T) new MyListenHistoryViewModel(repository);
                    }

                case 17:
                    // com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModel
                    {
                        // Same as case 14, for MyPurchaseViewModel.
                        UserRepository repository = viewModelCImpl.createUserRepository();
                        return (T) new MyPurchaseViewModel(repository);
                    }

                case 18:
                    // com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModel
                    {
                        // Same as case 14, for MySubscriptionViewModel.
                        UserRepository repository = viewModelCImpl.createUserRepository();
                        return (T) new MySubscriptionViewModel(repository);
                    }

                case 19:
                    // com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModel
                    {
                        // Uses the media service rather than the bridge service.
                        // OneKeyListenRepository here and RadioRepository in case 23 are the only
                        // two repositories in this switch that take it.
                        OneKeyListenRepository repository = new OneKeyListenRepository();
                        repository.mMediaService = viewModelCImpl.singletonComponentImpl.mediaServiceProvider.get();
                        return (T) new OneKeyListenViewModel(repository);
                    }

                case 20:
                    // com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryViewModel
                    {
                        PanoramicCategoryViewModel model = new PanoramicCategoryViewModel();
                        PanoramicCategoryRepository repository = new PanoramicCategoryRepository();
                        // Case 20 builds the category variant with PanoramicCategoryRepository,
                        // while case 21 builds PanoramicViewModel with PanoramicRepository. The
                        // two map keys are similar, so they must stay paired with the right
                        // providers.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 21:
                    // com.ximalaya.ting.app.ui.panoramic.PanoramicViewModel
                    {
                        PanoramicViewModel model = new PanoramicViewModel();
                        PanoramicRepository repository = new PanoramicRepository();
                        // The repository for the non-category panoramic view model, filled the
                        // same way as in case 20.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 22:
                    // com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
                    {
                        PlayerViewModel model = new PlayerViewModel();
                        // PlayerViewModel has no repository and takes three services directly on
                        // the model. The singleton is read into a local once for all three.
                        SingletonComponentImpl singleton = viewModelCImpl.singletonComponentImpl;
                        model.playerService = singleton.playerServiceProvider.get();
                        model.userService = singleton.userServiceProvider.get();
                        model.payService = singleton.payServiceProvider.get();
                        return (T) model;
                    }

                case 23:
                    // com.ximalaya.ting.app.ui.main.radio.RadioViewModel
                    {
                        RadioViewModel model = new RadioViewModel();
                        RadioRepository repository = new RadioRepository();
                        // RadioViewModel stores its repository in radioRepository rather than
                        // repository, and it also gets the player service on the model itself.
                        SingletonComponentImpl singleton = viewModelCImpl.singletonComponentImpl;
                        repository.mMediaService = singleton.mediaServiceProvider.get();
                        model.radioRepository = repository;
                        model.playerService = singleton.playerServiceProvider.get();
                        return (T) model;
                    }

                case 24:
                    // com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModel
                    return (T) new RankDetailViewModel();

                case 25:
                    // com.ximalaya.ting.app.ui.rank.group.RankGroupViewModel
                    {
                        RankGroupViewModel model = new RankGroupViewModel();
                        RankGroupRepository repository = new RankGroupRepository();
                        repository.mBridgeService = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        // Both field names differ from the usual pattern: the model holds
                        // mRankGroupRepository, and the repository holds mBridgeService.
                        model.mRankGroupRepository = repository;
                        return (T) model;
                    }

                case 26:
                    // com.ximalaya.ting.app.ui.recently.RecentlyListenViewModel
                    {
                        RecentlyListenViewModel model = new RecentlyListenViewModel();
                        // Unlike cases 14 to 18, the UserRepository is assigned to a field after
                        // construction instead of passed to a constructor.
                        model.repository = viewModelCImpl.createUserRepository();
                        return (T) model;
                    }

                case 27:
                    // com.ximalaya.ting.app.ui.scene.SceneViewModel
                    {
                        SceneViewModel model = new SceneViewModel();
                        SceneRepository repository = new SceneRepository();
                        // Same bridge-service shape, with SceneRepository.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                case 28:
                    // com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel
                    {
                        SearchViewModel model = new SearchViewModel();
                        // Only the player service is injected; no repository is set.
                        model.playerService = viewModelCImpl.singletonComponentImpl.playerServiceProvider.get();
                        return (T) model;
                    }

                case 29:
                    // com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel
                    {
                        SelectCityViewModel model = new SelectCityViewModel();
                        // SelectCityRepository gets no service, like CardDetailRepository in case
                        // 3. The model's field is mRepository.
                        model.mRepository = new SelectCityRepository();
                        return (T) model;
                    }

                case 30:
                    // com.ximalaya.ting.app.ui.settings.SettingsViewModel
                    {
                        // SettingsRepository also gets no service, and it is passed through the
                        // constructor.
                        SettingsRepository repository = new SettingsRepository();
                        return (T) new SettingsViewModel(repository);
                    }

                case 31:
                    // com.ximalaya.ting.app.ui.similar.SimilarViewModel
                    {
                        SimilarViewModel model = new SimilarViewModel();
                        SimilarRepository repository = new SimilarRepository();
                        // Last of the bridge-service repository cases.
                        repository.service = viewModelCImpl.singletonComponentImpl.bridgeServiceProvider.get();
                        model.repository = repository;
                        return (T) model;
                    }

                // Cases 32 to 34 take no dependencies. UpdateViewModel's key sits under a manager
                // package rather than ui, so copy its class name exactly when editing the map.
                case 32:
                    // com.ximalaya.ting.app.manager.update.view.UpdateViewModel
                    return (T) new UpdateViewModel();

                // VersionViewModel shares the settings package with SettingsViewModel but, unlike
                // it, is built with no repository.
                case 33:
                    // com.ximalaya.ting.app.ui.settings.VersionViewModel
                    return (T) new VersionViewModel();

                // The final valid id. Adding a view model means adding a case after this one with
                // the next id.
                case 34:
                    // com.ximalaya.ting.app.ui.category.top.VipCategoryViewModel
                    return (T) new VipCategoryViewModel();

                default:
                    // Reached only for ids outside 0 to 34, and the error carries the bad id. For
                    // example, new SwitchingProvider<>(map, 35).get() throws an AssertionError
                    // whose message is 35.
                    throw new AssertionError(id);
            }
        }
    }
}
