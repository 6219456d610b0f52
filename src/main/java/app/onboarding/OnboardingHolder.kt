/*
 * Declares OnboardingHolder, an empty interface with no members.
 */
package app.onboarding

interface OnboardingHolder
