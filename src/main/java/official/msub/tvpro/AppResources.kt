/*
 * Gathers R ids into nested objects whose @JvmField properties Java and Kotlin callers read as
 * plain static int fields. Each value is copied from R when its holder object is first
 * initialised, and R references fail to compile once a resource is renamed or removed. Many names
 * share one resource: several layout names point at binding_frame, and three drawable names at
 * poster_placeholder. Editing that shared resource file therefore changes every screen using any
 * of those names, while repointing one name changes only its own line.
 */
package official.msub.tvpro

/**
 * The app's named resource ids: each member is the R id of a resource under src/main/res.
 * The group does not decide the resource type; each member has the type its callers pass it as
 * (the font ids in ColorIds are the typefaces of alerts and toasts).
 */
object AppResources {

    /**
     * Layouts passed to setContentView and inflate calls; passwordTheme at the end is a style id,
     * not a layout, and must be applied as a theme.
     */
    object LayoutIds {
        /**
         * The activity_ fields mirror their layout file names one for one, so renaming a layout
         * file means renaming the R reference here as well.
         */
        @JvmField val activity_actor_detail = R.layout.activity_actor_detail
        @JvmField val activity_actor_search = R.layout.activity_actor_search
        @JvmField val activity_adult_password = R.layout.activity_adult_password
        @JvmField val activity_adult_player = R.layout.activity_adult_player
        @JvmField val activity_data = R.layout.activity_data
        @JvmField val activity_email_login = R.layout.activity_email_login
        @JvmField val activity_email_register = R.layout.activity_email_register
        @JvmField val activity_football_player = R.layout.activity_football_player
        @JvmField val activity_football_quality = R.layout.activity_football_quality
        @JvmField val activity_grid_movies_detail = R.layout.activity_grid_movies_detail
        @JvmField val activity_grid_series_detail = R.layout.activity_grid_series_detail
        @JvmField val activity_movie_detail = R.layout.activity_movie_detail
        @JvmField val activity_player_choose = R.layout.activity_player_choose
        @JvmField val activity_quality_selection = R.layout.activity_quality_selection
        @JvmField val activity_search = R.layout.activity_search
        @JvmField val activity_series_detail = R.layout.activity_series_detail
        @JvmField val activity_settings = R.layout.activity_settings
        @JvmField val dialog_oscar_reason = R.layout.dialog_oscar_reason

        /**
         * Card layouts inflated by the presenters: cardItem by ResellerPresenter and
         * TvChannelPresenter, movieItem by SeriesCardPresenter. Each view id those presenters look
         * up must exist in the matching layout. Otherwise findViewById returns null and the bind
         * fails on its first use of that view.
         */
        @JvmField val actorItem = R.layout.item_actor
        @JvmField val cardItem = R.layout.item_card
        @JvmField val collectionItem = R.layout.item_collection
        @JvmField val emptyCard = R.layout.item_empty_card
        @JvmField val episodeListItem = R.layout.item_episode_list
        @JvmField val footballItem = R.layout.item_football
        @JvmField val matchResultItem = R.layout.item_match_result
        /**
         * movieItem also hosts series cards, so changes to it affect both movie and series rows.
         */
        @JvmField val movieItem = R.layout.item_movie

        // layouts of app.ui.binding
        @JvmField val buttonPairAlt = R.layout.binding_button_pair_alt
        @JvmField val buttonPairText = R.layout.binding_button_pair_text
        @JvmField val circleAvatar = R.layout.binding_circle_avatar
        @JvmField val constraintImageText = R.layout.binding_constraint_image_text
        @JvmField val constraintImagesText = R.layout.binding_constraint_images_text
        /**
         * containerFrame, doubleFrame, frameContainer, frameRoot, overlayFrame, plainFrame and
         * simpleFrame all inflate binding_frame. An edit to that file shows up wherever any of
         * these names is used.
         */
        @JvmField val containerFrame = R.layout.binding_frame
        @JvmField val detailCard = R.layout.binding_detail_card
        @JvmField val doubleFrame = R.layout.binding_frame
        @JvmField val fragmentHost = R.layout.binding_fragment_host
        @JvmField val frameContainer = R.layout.binding_frame
        @JvmField val frameRoot = R.layout.binding_frame
        @JvmField val frameTwoText = R.layout.binding_frame_two_text
        @JvmField val frameWithChild = R.layout.binding_frame_with_child
        @JvmField val imageGrid = R.layout.binding_image_grid
        @JvmField val imageTextRow = R.layout.binding_image_text_row
        @JvmField val loginForm = R.layout.binding_login_form
        @JvmField val overlayFrame = R.layout.binding_frame
        @JvmField val plainFrame = R.layout.binding_frame
        @JvmField val relativeLayout = R.layout.binding_relative_layout
        @JvmField val scrollForm = R.layout.binding_scroll_form
        @JvmField val simpleFrame = R.layout.binding_frame
        @JvmField val threeButtonTwoText = R.layout.binding_three_button_two_text
        /**
         * viewOnly and viewRoot likewise share binding_view.
         */
        @JvmField val viewOnly = R.layout.binding_view
        @JvmField val viewRoot = R.layout.binding_view

        // AdultPasswordFragment.onProvideTheme returns it
        @JvmField val passwordTheme = R.style.guided_step_theme
    }

    /**
     * View ids for findViewById. An id only resolves inside a layout that declares it, so the
     * layout a caller inflated decides which of these it may look up.
     */
    object ViewIds {
        // activity containers
        @JvmField val actor_detail_container = R.id.actor_detail_container
        @JvmField val actor_search_container = R.id.actor_search_container
        @JvmField val adult_password_container = R.id.adult_password_container
        @JvmField val data_container = R.id.data_container
        @JvmField val details_fragment = R.id.details_fragment
        @JvmField val football_player_container = R.id.football_player_container
        @JvmField val grid_movies_container = R.id.grid_movies_container
        @JvmField val grid_series_container = R.id.grid_series_container
        @JvmField val guided_step_container = R.id.guided_step_container
        @JvmField val player_container = R.id.player_container
        @JvmField val search_fragment_container = R.id.search_fragment_container

        // email login and register
        @JvmField val btn_login = R.id.btn_login
        @JvmField val btn_register = R.id.btn_register
        @JvmField val edt_email = R.id.edt_email
        @JvmField val edt_password = R.id.edt_password
        @JvmField val register_title = R.id.register_title
        @JvmField val txt_email = R.id.txt_email
        @JvmField val txt_password = R.id.txt_password
        @JvmField val txt_password_confirm = R.id.txt_password_confirm
        @JvmField val txt_user_name = R.id.txt_user_name

        // oscar reason dialog
        @JvmField val btn_cancel = R.id.btn_cancel
        @JvmField val btn_open = R.id.btn_open
        @JvmField val tv_oscar_reason = R.id.tv_oscar_reason

        // cards
        @JvmField val actorImage = R.id.actorImage
        @JvmField val actorName = R.id.actorName
        @JvmField val awayFlag = R.id.awayFlag
        @JvmField val awayScore = R.id.awayScore
        /**
         * These three are the views the item_card presenters fill. TvChannelPresenter also
         * switches cardImage to FIT_CENTER, while ResellerPresenter loads it with centerCrop.
         */
        @JvmField val cardImage = R.id.cardImage
        @JvmField val cardSubtitle = R.id.cardSubtitle
        @JvmField val cardTitle = R.id.cardTitle
        @JvmField val collectionImage = R.id.collectionImage
        @JvmField val collectionSubtitle = R.id.collectionSubtitle
        @JvmField val collectionTitle = R.id.collectionTitle
        /**
         * SeriesCardPresenter shows fourK only when the quality text contains 4K, ignoring case,
         * and sets it GONE otherwise on every bind.
         */
        @JvmField val fourK = R.id.fourK
        @JvmField val homeFlag = R.id.homeFlag
        @JvmField val homeScore = R.id.homeScore
        /**
         * hq and imdb are set GONE by SeriesCardPresenter when it creates a card and are never
         * shown again for series.
         */
        @JvmField val hq = R.id.hq
        @JvmField val imdb = R.id.imdb
        @JvmField val imdbIcon = R.id.imdbIcon
        @JvmField val imdbRating = R.id.imdbRating
        @JvmField val leagueIcon = R.id.leagueIcon
        @JvmField val leagueName = R.id.leagueName
        @JvmField val matchDate = R.id.matchDate
        @JvmField val matchTime = R.id.matchTime
        @JvmField val matchTitle = R.id.matchTitle
        @JvmField val movieTitle = R.id.movieTitle
        /**
         * On series cards movieYear holds the season text and shows seriesyear only when
         * seasonnumber is null.
         */
        @JvmField val movieYear = R.id.movieYear
        /**
         * SeriesCardPresenter loads the poster here with centerCrop and clears its drawable on
         * unbind.
         */
        @JvmField val poster = R.id.poster
        @JvmField val qualityBadge = R.id.qualityBadge

        // views of app.ui.binding
        @JvmField val actionButton = R.id.actionButton
        @JvmField val avatarImage = R.id.avatarImage
        @JvmField val badgeLabel = R.id.badgeLabel
        @JvmField val cancelButton = R.id.cancelButton
        @JvmField val constraintTitle = R.id.constraintTitle
        @JvmField val countLabel = R.id.countLabel
        @JvmField val coverImage = R.id.coverImage
        @JvmField val detailText = R.id.detailText
        @JvmField val firstButton = R.id.firstButton
        @JvmField val firstImage = R.id.firstImage
        @JvmField val firstInput = R.id.firstInput
        @JvmField val firstLabel = R.id.firstLabel
        @JvmField val firstText = R.id.firstText
        @JvmField val footerText = R.id.footerText
        @JvmField val fourthInput = R.id.fourthInput
        @JvmField val fourthLayout = R.id.fourthLayout
        @JvmField val fragmentContainer = R.id.fragmentContainer
        @JvmField val frameSubtitle = R.id.frameSubtitle
        @JvmField val frameTitle = R.id.frameTitle
        /**
         * The grid ids come in image and text pairs, first to fourth, each pair a separate id.
         */
        @JvmField val gridFirstImage = R.id.gridFirstImage
        @JvmField val gridFirstText = R.id.gridFirstText
        @JvmField val gridFourthImage = R.id.gridFourthImage
        @JvmField val gridFourthText = R.id.gridFourthText
        @JvmField val gridSecondImage = R.id.gridSecondImage
        @JvmField val gridSecondText = R.id.gridSecondText
        @JvmField val gridThirdImage = R.id.gridThirdImage
        @JvmField val gridThirdText = R.id.gridThirdText
        @JvmField val iconImage = R.id.iconImage
        @JvmField val iconView = R.id.iconView
        @JvmField val innerFrame = R.id.innerFrame
        @JvmField val nameText = R.id.nameText
        @JvmField val passwordInput = R.id.passwordInput
        @JvmField val passwordLayout = R.id.passwordLayout
        @JvmField val priceLabel = R.id.priceLabel
        @JvmField val rowContent = R.id.rowContent
        @JvmField val rowIcon = R.id.rowIcon
        @JvmField val rowLabel = R.id.rowLabel
        @JvmField val secondButton = R.id.secondButton
        /**
         * secondButtonAlt and titleTextAlt are ids of their own, so a lookup by secondButton or
         * titleText never finds a view declared under the Alt name.
         */
        @JvmField val secondButtonAlt = R.id.secondButtonAlt
        @JvmField val secondImage = R.id.secondImage
        @JvmField val secondInput = R.id.secondInput
        @JvmField val secondLabel = R.id.secondLabel
        @JvmField val secondLayout = R.id.secondLayout
        @JvmField val secondText = R.id.secondText
        @JvmField val statusLabel = R.id.statusLabel
        @JvmField val submitButton = R.id.submitButton
        @JvmField val subtitleText = R.id.subtitleText
        @JvmField val tagLabel = R.id.tagLabel
        @JvmField val thirdButton = R.id.thirdButton
        @JvmField val thirdImage = R.id.thirdImage
        @JvmField val thirdInput = R.id.thirdInput
        @JvmField val thirdText = R.id.thirdText
        @JvmField val threeButtonSecond = R.id.threeButtonSecond
        @JvmField val threeButtonTitle = R.id.threeButtonTitle
        @JvmField val titleText = R.id.titleText
        @JvmField val titleTextAlt = R.id.titleTextAlt
        @JvmField val usernameInput = R.id.usernameInput
        @JvmField val usernameLayout = R.id.usernameLayout
    }

    /**
     * Drawables used as Glide placeholder and error images, mapper results and action or guidance
     * icons.
     */
    object DrawableIds {
        // posters: the same placeholder everywhere, the loading poster while a detail loads
        @JvmField val defaultPoster = R.drawable.poster_placeholder
        @JvmField val detailPoster = R.drawable.poster_loading
        /**
         * defaultPoster, placeholder and posterPlaceholder are one drawable under three names.
         * SeriesCardPresenter uses placeholder while ResellerPresenter and TvChannelPresenter use
         * posterPlaceholder, and all of them show the same image.
         */
        @JvmField val placeholder = R.drawable.poster_placeholder
        @JvmField val posterPlaceholder = R.drawable.poster_placeholder
        @JvmField val flagPlaceholder = R.drawable.flag_placeholder

        // app.util.LeagueMapper
        @JvmField val LEAGUE_BUNDESLIGA = R.drawable.league_bundesliga
        @JvmField val LEAGUE_CHAMPIONS = R.drawable.league_champions
        @JvmField val LEAGUE_CONFERENCE = R.drawable.league_conference
        @JvmField val LEAGUE_COPA = R.drawable.league_copa
        /**
         * The league drawables are resolved when LeagueMapper reads them, so every one of them
         * must exist as a drawable resource.
         */
        @JvmField val LEAGUE_DEFAULT = R.drawable.league_default
        @JvmField val LEAGUE_EURO = R.drawable.league_euro
        @JvmField val LEAGUE_EUROPA = R.drawable.league_europa
        @JvmField val LEAGUE_LA_LIGA = R.drawable.league_la_liga
        @JvmField val LEAGUE_LIGUE_1 = R.drawable.league_ligue_1
        @JvmField val LEAGUE_PREMIER = R.drawable.league_premier
        @JvmField val LEAGUE_SERIE_A = R.drawable.league_serie_a
        @JvmField val LEAGUE_WORLD = R.drawable.league_world

        // app.util.QualityMapper
        @JvmField val RESOURCE_1080P = R.drawable.quality_1080p
        @JvmField val RESOURCE_4K = R.drawable.quality_4k
        /**
         * The quality drawables for 1080p, 4K and the default case are each a separate resource.
         */
        @JvmField val RESOURCE_DEFAULT = R.drawable.quality_default

        // guided step icons
        @JvmField val chooserIcon = R.drawable.ic_guidance
        @JvmField val msubIcon = R.drawable.ic_msub
        @JvmField val mxIcon = R.drawable.ic_mx
        @JvmField val passwordIcon = R.drawable.ic_password
        @JvmField val qualityIcon = R.drawable.ic_quality
        @JvmField val resetIcon = R.drawable.ic_reset
        /**
         * Each guided step icon has its own drawable; none of these names is shared.
         */
        @JvmField val vlcIcon = R.drawable.ic_vlc

        // player actions
        @JvmField val next = R.drawable.ic_next
        @JvmField val previous = R.drawable.ic_previous
        @JvmField val restart = R.drawable.ic_restart
        /**
         * restart and restartIcon are the same ic_restart drawable under two names.
         */
        @JvmField val restartIcon = R.drawable.ic_restart
        @JvmField val saveResume = R.drawable.ic_save_resume
    }

    /**
     * dark_background is a color id, but every other field here is a font id. Callers must load
     * those as fonts, for example through FontLoader.load, not as colors.
     */
    object ColorIds {
        @JvmField val dark_background = R.color.background

        // typefaces of alerts and toasts
        @JvmField val ALERT_ICON = R.font.toast_font
        /**
         * All eight font names here, ALERT_ICON included, resolve to toast_font. ColorIds.appFont
         * is therefore toast_font while FontIds.appFont is app_font, although the two share a
         * name.
         */
        @JvmField val accent = R.font.toast_font
        @JvmField val alert = R.font.toast_font
        @JvmField val alertFont = R.font.toast_font
        @JvmField val appFont = R.font.toast_font
        @JvmField val fontFamily = R.font.toast_font
        @JvmField val regular = R.font.toast_font
        @JvmField val toast = R.font.toast_font
    }

    object Colors {
        /**
         * Colors.detailBackground, SurfaceIds.background and ColorIds.dark_background all refer to
         * R.color.background, so that one color resource sets all three.
         */
        @JvmField val detailBackground = R.color.background
    }

    object SurfaceIds {
        @JvmField val background = R.color.background
    }

    object FontIds {
        /**
         * FONT, appFont and font give app_font. main_font gives toast_font, the same typeface as
         * the font fields in ColorIds.
         */
        @JvmField val FONT = R.font.app_font
        @JvmField val appFont = R.font.app_font
        @JvmField val font = R.font.app_font
        @JvmField val main_font = R.font.toast_font
    }

    object StyleIds {
        /**
         * guidedTheme, ThemeIds.qualityChoice and LayoutIds.passwordTheme are all
         * guided_step_theme, so editing that style changes every guided step screen using any of
         * them.
         */
        @JvmField val guidedTheme = R.style.guided_step_theme
    }

    object ThemeIds {
        /**
         * ALERT_DIALOG is the only field of ThemeIds with a style of its own; qualityChoice shares
         * guided_step_theme.
         */
        @JvmField val ALERT_DIALOG = R.style.alert_dialog_theme
        @JvmField val qualityChoice = R.style.guided_step_theme
    }

    object XmlIds {
        /**
         * The one XML resource named in this object; renaming settings.xml breaks this reference
         * at compile time.
         */
        @JvmField val settings = R.xml.settings
    }
}
