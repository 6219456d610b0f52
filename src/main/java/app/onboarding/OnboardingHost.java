/*
 * Declares no members; the onboarding code casts a reference of this type to OnboardingActivity.
 */
package app.onboarding;

public interface OnboardingHost {
}
