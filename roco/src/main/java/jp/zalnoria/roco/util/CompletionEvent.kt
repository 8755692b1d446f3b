package jp.zalnoria.roco.util

/**
 * What a first-run step records when it is done; MainActivity records the whole introduction.
 */
enum class CompletionEvent {
    InitializationIsCompleted,
    TutorialIsCompleted,
    LocationPermissionIsCompleted,
    AgreementIsCompleted,
    RegistrationIsCompleted,
    InitialRestorationInfoIsCompleted,
    ExitIsCompleted,
    AllIntroductionIsCompleted
}
